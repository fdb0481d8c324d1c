/*
 * Declares the settings screen's typed handles: seven LinearLayouts, six TextViews, one
 * SwitchCompat and two nested bindings for included layouts. Every field is final and set once
 * from arguments a subclass supplies, and the class looks up no views itself. The variable and
 * field-change behaviour comes from BindingBase.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Settings screen views. app_bar and layout_adview are exposed as their own bindings rather than
 * as plain views.
 */
public abstract class ActivitySettingsBinding extends BindingBase {

    /**
     * This is a binding, not a view. Its views are reached through its own fields, and the
     * subclass runs its rebinds along with this binding's.
     */
    public final LayoutAdviewBinding layoutAdview;
    public final LinearLayout cacheLayout;
    public final LinearLayout downloadLayout;
    public final LinearLayout followLayout;
    public final LinearLayout helpLayout;
    public final LinearLayout likeLayout;
    /**
     * newLayout is the only LinearLayout here without a matching txt TextView field.
     */
    public final LinearLayout newLayout;
    public final LinearLayout shareLayout;
    public final SwitchCompat switchDark;
    /**
     * This is also an included binding. The subclass runs its pass before layoutAdview's in every
     * pass.
     */
    public final AppBarBinding appBar;
    public final TextView txtCache;
    public final TextView txtDownload;
    public final TextView txtFollow;
    public final TextView txtHelp;
    public final TextView txtLike;
    public final TextView txtShare;

    /**
     * Arguments are positional and many share a type. A subclass that passes two LinearLayout or
     * TextView slots in the wrong order still compiles and exposes the wrong view under each name.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutAdviewBinding layoutAdview
            , LinearLayout cacheLayout
            , LinearLayout downloadLayout
            , LinearLayout followLayout
            , LinearLayout helpLayout
            , LinearLayout likeLayout
            , LinearLayout newLayout
            , LinearLayout shareLayout
            , SwitchCompat switchDark
            , AppBarBinding appBar
            , TextView txtCache
            , TextView txtDownload
            , TextView txtFollow
            , TextView txtHelp
            , TextView txtLike
            , TextView txtShare
    ) {
        // The base constructor runs first, so every final field below is still null while it runs.
        // _localFieldCount is passed on unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAdview = layoutAdview;
        this.cacheLayout = cacheLayout;
        this.downloadLayout = downloadLayout;
        this.followLayout = followLayout;
        this.helpLayout = helpLayout;
        this.likeLayout = likeLayout;
        this.newLayout = newLayout;
        this.shareLayout = shareLayout;
        this.switchDark = switchDark;
        this.appBar = appBar;
        this.txtCache = txtCache;
        this.txtDownload = txtDownload;
        this.txtFollow = txtFollow;
        this.txtHelp = txtHelp;
        this.txtLike = txtLike;
        this.txtShare = txtShare;
    }

}
