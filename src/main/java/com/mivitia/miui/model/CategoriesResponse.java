/*
 * The response model of the categories-of-a-parent call: the category list plus the outcome
 * inherited from BaseResponse.
 */
package com.mivitia.miui.model;

import java.util.ArrayList;

import app.wallpaper.data.BaseResponse;

/**
 * Answer of the categories-of-a-parent call. The list is never null, so the callback can append
 * to it.
 */
public final class CategoriesResponse extends BaseResponse {
    private ArrayList<MediaCategory> wallpaper_categories = new ArrayList<>();

    public final ArrayList<MediaCategory> getWallpaper_categories() {
        // Returns the live list rather than a copy, so appending changes the response itself.
        return wallpaper_categories;
    }
}
