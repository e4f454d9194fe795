// Stand-in for the media picker's com.hai.mediapicker.entity.Photo (one picked file, by its path).
package com.hai.mediapicker.entity;

public class Photo {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
