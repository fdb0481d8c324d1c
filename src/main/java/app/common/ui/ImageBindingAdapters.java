/*
 * Holds static adapters. loadImage hands a url to Glide with a placeholder, an error image and a
 * disk cache policy, and setBadge shows or removes a badge based on a flag.
 */
package app.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;

/**
 * The binding adapters the generated bindings call for images and badges.
 */
public final class ImageBindingAdapters {
    /**
     * Private, so the class holds only static helpers and is never instantiated.
     */
    private ImageBindingAdapters() {
    }

    /**
     * A null url shows the error drawable.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_error)
                .diskCacheStrategy(StorageConfig.THUMBNAIL_CACHE_STRATEGY)
                .into(imageView);
    }

    /**
     * The badge shows only for a category the server marks as updated (top_update 1).
     */
    public static void setBadge(TextView badge, int topUpdate) {
        // Any value other than 1, such as 0 or 2, gives GONE, so the hidden badge takes no space.
        badge.setVisibility(topUpdate == 1 ? View.VISIBLE : View.GONE);
    }
}
