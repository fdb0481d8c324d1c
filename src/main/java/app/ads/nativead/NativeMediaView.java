/*
 * A FrameLayout that keeps the media content and image scale type passed to its setters; its
 * constructor only forwards the context to FrameLayout.
 */
package app.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MediaContent;

@Deprecated
public class NativeMediaView extends FrameLayout {
    private MediaContent mediaContent;
    private ImageView.ScaleType scaleType;

    public NativeMediaView(@NonNull Context context) {
        super(context);
    }

    public void setImageScaleType(@NonNull ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Replaces any earlier content and keeps the reference as given.
     */
    public void setMediaContent(@NonNull MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
