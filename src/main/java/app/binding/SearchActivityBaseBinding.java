package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of a search screen. Subclasses resolve them from the bindings array and pass
 * them in.
 */
public abstract class SearchActivityBaseBinding extends BindingBase {

    public final CoordinatorLayout root;
    public final AppCompatEditText searchEdit;
    /**
     * emptyLayout and adLayout are child bindings of included layouts, not views. The subclass
     * registers them with setContainedBinding.
     */
    public final EmptyLayoutBinding emptyLayout;
    public final ImageView closeButton;
    public final AdViewBinding adLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout searchLayout;

    protected SearchActivityBaseBinding(final Object component, View view, int localFieldCount, CoordinatorLayout root, AppCompatEditText searchEdit, EmptyLayoutBinding emptyLayout, ImageView closeButton, AdViewBinding adLayout, RecyclerView recyclerView, LinearLayout searchLayout) {
        super(component, view, localFieldCount);
        this.root = root;
        this.searchEdit = searchEdit;
        this.emptyLayout = emptyLayout;
        this.closeButton = closeButton;

        this.adLayout = adLayout;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
    }

}
