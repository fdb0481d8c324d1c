/*
 * The response model of the version call. It has getters only, because Gson sets the private
 * fields from the JSON, and a missing under_dev stays 0.
 */
package com.mivitia.miui.model;

import app.wallpaper.data.BaseResponse;

/**
 * Answer of the version call: under_dev 1 means the server is under maintenance, wallpaper_url is
 * the day's wallpaper the start screen hands on.
 */
public final class VersionResponse extends BaseResponse {
    private int under_dev;
    private String wallpaper_url;

    public final int getUnder_dev() {
        return under_dev;
    }

    public final String getWallpaper_url() {
        return wallpaper_url;
    }
}
