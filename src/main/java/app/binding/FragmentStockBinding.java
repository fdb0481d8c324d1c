/*
 * Declares the handles for a list screen whose included empty-state and ad layouts appear as child
 * bindings, alongside the list and the container around it. The subclass passes each handle to the
 * constructor, which stores it in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list screen's recycler view and its container, plus the child bindings of the included
 * empty and ad layouts.
 */
public abstract class FragmentStockBinding extends BindingBase {

    public final LayoutEmptyBinding emptyLayout;
    public final LayoutAdviewBinding adLayout;
    public final RecyclerView recyclerView;
    /**
     * Holds the empty-state include. It is passed last even though it comes from slot 1.
     */
    public final RelativeLayout container;

    protected FragmentStockBinding(final Object component, View view, int localFieldCount, LayoutEmptyBinding emptyLayout, LayoutAdviewBinding adLayout, RecyclerView recyclerView, RelativeLayout container) {
        super(component, view, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.adLayout = adLayout;
        this.recyclerView = recyclerView;
        this.container = container;
    }
}
