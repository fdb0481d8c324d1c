/*
 * Carries one media entry between the server answer, storage and intents. The Parcelable pair
 * keeps the order file_name, thumbnail_url, url, id, which matches the four-argument constructor,
 * so the creator can pass the reads straight to it.
 */
package com.mivitia.miui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper or ringtone as the server sends it (field names are the JSON names) and as the
 * MediaItem table stores it. Parcelable, since intents and fragment arguments carry it. An item
 * with no url stands for an ad row in the wallpaper grid.
 */
public final class MediaItem implements Parcelable {
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes file_name,
            // the second thumbnail_url, the third url, and the int becomes id.
            return new MediaItem(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    private String file_name;
    private String thumbnail_url;
    private String url;
    private int id;

    /**
     * Gson uses this constructor to create the item before filling its fields.
     */
    public MediaItem() {
    }

    public MediaItem(String file_name, String thumbnail_url, String url, int id) {
        this.file_name = file_name;
        this.thumbnail_url = thumbnail_url;
        this.url = url;
        this.id = id;
    }

    public final String getFile_name() {
        return file_name;
    }

    public final void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public final String getThumbnail_url() {
        return thumbnail_url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads.
        dest.writeString(file_name);
        dest.writeString(thumbnail_url);
        dest.writeString(url);
        dest.writeInt(id);
    }
}
