/*
 * Holds a temporary-credential reply whose data nests a Credentials object with a key id, a key
 * secret and a security token. The capitalised field names are deliberate and must stay as they
 * are.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

/**
 * STS 凭证：data 按 STS 的 AssumeRole 返回原样，键名首字母大写（Credentials.AccessKeyId 等）
 */
public class STSModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field name must stay capitalised to match the key Credentials. A lowercase name
         * would leave it null.
         */
        private CredentialsBean Credentials;

        public CredentialsBean getCredentials() {
            return Credentials;
        }

        public void setCredentials(CredentialsBean Credentials) {
            this.Credentials = Credentials;
        }

        public static class CredentialsBean {

            /**
             * All three values belong to one credential set, so they should be read from the same
             * reply.
             */
            private String AccessKeyId;
            private String AccessKeySecret;
            private String SecurityToken;

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public void setAccessKeyId(String AccessKeyId) {
                this.AccessKeyId = AccessKeyId;
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public void setAccessKeySecret(String AccessKeySecret) {
                this.AccessKeySecret = AccessKeySecret;
            }

            public String getSecurityToken() {
                return SecurityToken;
            }

            public void setSecurityToken(String SecurityToken) {
                this.SecurityToken = SecurityToken;
            }
        }
    }
}
