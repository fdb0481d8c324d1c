/*
 * Carries one category between the server answer, the list screens and intents. Gson fills the
 * fields from JSON by their names. The Parcelable pair writes and reads the five fields in one
 * fixed order, so a new field must be added at the same place in both.
 */
package com.mivitia.miui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper category as the server sends it (field names are the JSON names). Parcelable, since
 * the grid screen receives it as the "WALL_CATEGORY" extra. top_update 1 shows the "new" badge.
 */
public final class MediaCategory implements Parcelable {
    public static final Creator<MediaCategory> CREATOR = new Creator<MediaCategory>() {
        @Override
        public MediaCategory createFromParcel(Parcel in) {
            // Reads follow the written order exactly: id, name, display_name, banner_image,
            // top_update. A string written as null comes back as null.
            MediaCategory category = new MediaCategory();
            category.id = in.readInt();
            category.name = in.readString();
            category.display_name = in.readString();
            category.banner_image = in.readString();
            category.top_update = in.readInt();
            return category;
        }

        @Override
        public MediaCategory[] newArray(int size) {
            return new MediaCategory[size];
        }
    };

    private int id;
    private String name;
    private String display_name;
    private String banner_image;
    /**
     * There is no setter; the parcel creator and Gson assign this field directly.
     */
    private int top_update;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDisplay_name() {
        return display_name;
    }

    public final void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public final String getBanner_image() {
        return banner_image;
    }

    public final void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public final int getTop_update() {
        return top_update;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(display_name);
        dest.writeString(banner_image);
        dest.writeInt(top_update);
    }
}
