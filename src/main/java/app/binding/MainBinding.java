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
public abstract class MainBinding extends BindingBase {

    public final AdViewBinding adLayout;
    public final RelativeLayout searchContainer;
    public final DragScrollBar scrollBar;
    public final AppCompatEditText searchEdit;
    public final EmptyLayoutBinding emptyLayout;
    public final ImageView closeButton;
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout contentContainer;
    public final AppBarBinding appBar;
    public final TextView titleText;

    /**
     * A subclass resolves all eleven views and bindings and passes them in exactly this parameter
     * order.
     */
    protected MainBinding(final Object component, View view, int localFieldCount, AdViewBinding adLayout, RelativeLayout searchContainer, DragScrollBar scrollBar, AppCompatEditText searchEdit, EmptyLayoutBinding emptyLayout, ImageView closeButton, LinearLayout rootLayout, RecyclerView recyclerView, RelativeLayout contentContainer, AppBarBinding appBar, TextView titleText) {
        super(component, view, localFieldCount);
        this.adLayout = adLayout;
        this.searchContainer = searchContainer;
        this.scrollBar = scrollBar;
        this.searchEdit = searchEdit;
        this.emptyLayout = emptyLayout;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.contentContainer = contentContainer;
        this.appBar = appBar;
        this.titleText = titleText;
    }
}
