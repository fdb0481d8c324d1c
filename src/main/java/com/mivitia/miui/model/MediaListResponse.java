/*
 * The response model of the media calls: the item list plus the outcome inherited from
 * BaseResponse.
 */
package com.mivitia.miui.model;

import java.util.ArrayList;

import app.wallpaper.data.BaseResponse;

/**
 * Answer of the media calls. The list is never null, so the callbacks can append to it.
 */
public final class MediaListResponse extends BaseResponse {
    private ArrayList<MediaItem> media = new ArrayList<>();

    public final ArrayList<MediaItem> getMedia() {
        // Returns the live list rather than a copy, so appending changes the response itself.
        return media;
    }
}
