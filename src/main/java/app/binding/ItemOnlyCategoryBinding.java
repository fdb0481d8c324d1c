/*
 * Declares the typed handle for a category header row. The title TextView is fixed at
 * construction. The category field is written by the subclass's setCategory and read during its
 * binding pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.model.MediaCategory;

/**
 * Holds the title view of a category header. The subclass shows the category's display name in it.
 */
public abstract class ItemOnlyCategoryBinding extends BindingBase {

    public final TextView title;
    protected MediaCategory category;

    protected ItemOnlyCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public abstract void setCategory(MediaCategory category);

}
