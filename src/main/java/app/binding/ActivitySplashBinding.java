/*
 * Holds the splash screen's four typed view handles. They are final fields, set once from
 * constructor arguments that a subclass fills by slot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Splash screen views. All four are found by view ID in the subclass, so it binds no values and
 * only tracks the dirty flag.
 */
public abstract class ActivitySplashBinding extends BindingBase {

    public final ImageView imgLogo;
    public final ProgressBar progressBar;
    /**
     * txtGradient and txtW are both TextViews, so only argument position tells them apart.
     */
    public final TextView txtGradient;
    public final TextView txtW;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgLogo
            , ProgressBar progressBar
            , TextView txtGradient
            , TextView txtW
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.progressBar = progressBar;
        this.txtGradient = txtGradient;
        this.txtW = txtW;
    }

}
