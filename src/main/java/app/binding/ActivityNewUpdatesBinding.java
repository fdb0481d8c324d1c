/*
 * Abstract base exposing the updates screen's views and two child bindings as final fields, set
 * once from a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the updates screen's root and recycler view, plus the child bindings of the included ad
 * layout and app bar.
 */
public abstract class ActivityNewUpdatesBinding extends BindingBase {

    public final LayoutAdviewBinding adLayout;
    public final LinearLayout rootLayout;
    public final AppBarBinding appBar;

    public final RecyclerView updatesRecyclerView;

    /**
     * The parameters mix two bindings with views, and the subclass passes slots 3, 0, 2 and 4 in
     * this order. Nothing is null-checked.
     */
    protected ActivityNewUpdatesBinding(final Object component, View view, int localFieldCount, LayoutAdviewBinding adLayout, LinearLayout rootLayout, AppBarBinding appBar, RecyclerView updatesRecyclerView) {
        super(component, view, localFieldCount);
        this.adLayout = adLayout;
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.updatesRecyclerView = updatesRecyclerView;

    }

}
