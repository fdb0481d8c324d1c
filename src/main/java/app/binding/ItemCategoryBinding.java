/*
 * Holds the image, title and badge views of a category row, together with the category bound into
 * them. The subclass fills the views from the category's fields whenever it is set or invalidated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.model.MediaCategory;

/**
 * Holds the views of a category row. The subclass pushes fields of the assigned category into
 * them, and setCategory schedules a rebind.
 */
public abstract class ItemCategoryBinding extends BindingBase {

    public final ImageView image;
    public final TextView title;
    public final TextView badge;
    /**
     * Written by setCategory and read without the lock during the binding pass.
     */
    protected MediaCategory category;

    protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image
            , TextView title
            , TextView badge
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
        this.badge = badge;
    }

    public abstract void setCategory(MediaCategory category);

}
