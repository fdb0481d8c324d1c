/*
 * Abstract base holding the search screen's views and its three included child bindings as public
 * final fields. A subclass maps the layout and passes the results once through the protected
 * constructor; after that the fields are only read.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.turingtechnologies.materialscrollbar.DragScrollBar;

/**
 * Base for the main screen: list, search bar and scroll bar, plus the child bindings for the
 * included ad, empty and app bar layouts.
 */
public abstract class ActivitySearchCategoryBinding extends BindingBase {

    public final LayoutAdviewBinding adLayout;
    /**
     * searchContainer and searchLayout are both RelativeLayouts; the subclass fills them from
     * slots 1 and 5.
     */
    public final RelativeLayout searchContainer;
    public final DragScrollBar dragScrollBar;
    public final AppCompatEditText edtSearch;
    public final LayoutEmptyBinding emptyLayout;
    public final ImageView imgClose;
    /**
     * Filled from slot 0, the root view.
     */
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout searchLayout;
    /**
     * appBar, adLayout and emptyLayout are child bindings, not views; the subclass registers each
     * one as contained.
     */
    public final AppBarBinding appBar;
    public final TextView txtCategoryCount;

    /**
     * A subclass resolves all eleven views and bindings and passes them in exactly this parameter
     * order.
     */
    protected ActivitySearchCategoryBinding(final Object component, View view, int localFieldCount, LayoutAdviewBinding adLayout, RelativeLayout searchContainer, DragScrollBar dragScrollBar, AppCompatEditText edtSearch, LayoutEmptyBinding emptyLayout, ImageView imgClose, LinearLayout rootLayout, RecyclerView recyclerView, RelativeLayout searchLayout, AppBarBinding appBar, TextView txtCategoryCount) {
        // BindingBase receives the component, root and field count before these eleven fields are
        // stored, and no argument is checked.
        super(component, view, localFieldCount);
        this.adLayout = adLayout;
        this.searchContainer = searchContainer;
        this.dragScrollBar = dragScrollBar;
        this.edtSearch = edtSearch;
        this.emptyLayout = emptyLayout;
        this.imgClose = imgClose;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
        this.appBar = appBar;
        this.txtCategoryCount = txtCategoryCount;
    }
}
