/*
 * Holds the date and text views of an update row, along with the update item whose fields the
 * subclass binds into them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.model.NewUpdate;

/**
 * Holds a date view and a text view for one update row. setUpdate on the subclass stores the item
 * and schedules a rebind.
 */
public abstract class ItemNewUpdateBinding extends BindingBase {

    public final TextView date;
    public final TextView text;
    /**
     * Set by setUpdate and read once per binding pass.
     */
    protected NewUpdate newUpdate;

    protected ItemNewUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView date
            , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.text = text;
    }

    public abstract void setUpdate(NewUpdate newUpdate);

}
