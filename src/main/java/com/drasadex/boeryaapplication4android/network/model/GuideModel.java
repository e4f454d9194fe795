/*
 * Holds a single guide record from a response: an images string, an address, and a latitude and
 * longitude pair, all as strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class GuideModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One string rather than a list; splitting it into several images is up to the reader.
         */
        private String images;
        /**
         * The field is spelled adress, so a name-based mapper reads and writes that exact key.
         */
        private String adress;
        /**
         * Coordinates are strings and must be parsed, for example with Double.parseDouble, before
         * use; a null value throws NullPointerException there, and a malformed one throws
         * NumberFormatException.
         */
        private String latitude;
        private String longitude;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
