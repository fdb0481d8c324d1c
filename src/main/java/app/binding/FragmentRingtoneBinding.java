/*
 * Declares the handles of a searchable ringtone list. There is a search row with an edit field and
 * a close icon, a list, and child bindings for the included empty-state and ad layouts. A subclass
 * resolves every handle from its bindings array and passes it through the constructor, which
 * assigns each one exactly once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the ringtone list. Subclasses resolve them from the bindings array and pass
 * them in.
 */
public abstract class FragmentRingtoneBinding extends BindingBase {

    /**
     * The CoordinatorLayout from slot 0. It is kept separately from the view argument that the
     * constructor hands to super.
     */
    public final CoordinatorLayout root;
    public final AppCompatEditText edtSearch;
    /**
     * emptyLayout and adLayout are child bindings of included layouts, not views. The subclass
     * registers them with setContainedBinding.
     */
    public final LayoutEmptyBinding emptyLayout;
    public final ImageView imgClose;
    public final LayoutAdviewBinding adLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout searchLayout;

    /**
     * The subclass passes its slots in this exact argument order. Reordering the parameters would
     * make its casts fail at runtime.
     */
    protected FragmentRingtoneBinding(final Object component, View view, int localFieldCount, CoordinatorLayout root, AppCompatEditText edtSearch, LayoutEmptyBinding emptyLayout, ImageView imgClose, LayoutAdviewBinding adLayout, RecyclerView recyclerView, LinearLayout searchLayout) {
        super(component, view, localFieldCount);
        this.root = root;
        this.edtSearch = edtSearch;
        this.emptyLayout = emptyLayout;
        this.imgClose = imgClose;

        this.adLayout = adLayout;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
    }

}
