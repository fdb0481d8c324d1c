/*
 * Holds the single image view of a viewer page, along with the media item that the subclass binds
 * into it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.model.MediaItem;

/**
 * The viewer page's binding. item holds the model last passed to setItem.
 */
public abstract class FragmentSliderBinding extends BindingBase {

    public final ImageView imageView;

    protected FragmentSliderBinding(final Object component, View view, int localFieldCount, ImageView imageView) {
        super(component, view, localFieldCount);
        this.imageView = imageView;
    }

    /**
     * The implementation stores the item, marks it dirty and asks for a rebind.
     */
    public abstract void setItem(MediaItem media);

    protected MediaItem item;
}
