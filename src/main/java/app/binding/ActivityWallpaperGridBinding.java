/*
 * Holds the grid screen's four typed handles: the RecyclerView, the searchLayout container and
 * bindings for two included layouts. The fields are final and assigned once from subclass
 * constructor arguments.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List screen with a search layout. app_bar and the empty layout are included layouts exposed as
 * their own bindings, unlike the RecyclerView.
 */
public abstract class ActivityWallpaperGridBinding extends BindingBase {

    /**
     * Reached as a binding; the views inside it are fields on LayoutEmptyBinding.
     */
    public final LayoutEmptyBinding emptyLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout searchLayout;
    public final AppBarBinding appBar;

    protected ActivityWallpaperGridBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutEmptyBinding emptyLayout
            , RecyclerView recyclerView
            , RelativeLayout searchLayout
            , AppBarBinding appBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
        this.appBar = appBar;
    }

}
