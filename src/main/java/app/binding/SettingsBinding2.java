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
public abstract class SettingsBinding2 extends BindingBase {

    public final AdViewBinding layoutAdview;
    public final LinearLayout cacheLayout;
    public final LinearLayout downloadLayout;
    public final LinearLayout followLayout;
    public final LinearLayout helpLayout;
    public final LinearLayout likeLayout;
    public final LinearLayout newLayout;
    public final LinearLayout shareLayout;
    public final SwitchCompat switchDark;
    public final AppBarBinding appBar;
    public final TextView cacheText;
    public final TextView downloadText;
    public final TextView followText;
    public final TextView helpText;
    public final TextView likeText;
    public final TextView shareText;

    /**
     * Arguments are positional and many share a type. A subclass that passes two LinearLayout or
     * TextView slots in the wrong order still compiles and exposes the wrong view under each name.
     */
    protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , AdViewBinding layoutAdview
            , LinearLayout cacheLayout
            , LinearLayout downloadLayout
            , LinearLayout followLayout
            , LinearLayout helpLayout
            , LinearLayout likeLayout
            , LinearLayout newLayout
            , LinearLayout shareLayout
            , SwitchCompat switchDark
            , AppBarBinding appBar
            , TextView cacheText
            , TextView downloadText
            , TextView followText
            , TextView helpText
            , TextView likeText
            , TextView shareText
    ) {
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
        this.cacheText = cacheText;
        this.downloadText = downloadText;
        this.followText = followText;
        this.helpText = helpText;
        this.likeText = likeText;
        this.shareText = shareText;
    }

}
