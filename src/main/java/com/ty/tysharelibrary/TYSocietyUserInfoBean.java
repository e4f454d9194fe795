package com.ty.tysharelibrary;

import java.io.Serializable;
import java.util.Map;

/**
 * 第三方登录返回的用户信息
 */
public class TYSocietyUserInfoBean implements Serializable {

    //平台，见 TYSocietyLoginShareUtils.PLATFORM
    private int platform;
    //用户唯一标识（QQ、微信为 unionid）
    private String unionId;
    private String nickName;
    private String iconUrl;

    /**
     * @param map 第三方 SDK 返回的用户信息，统一字段 uid、name、iconurl
     */
    public TYSocietyUserInfoBean(Map<String, String> map) {
        unionId = map.get("uid");
        nickName = map.get("name");
        iconUrl = map.get("iconurl");
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
