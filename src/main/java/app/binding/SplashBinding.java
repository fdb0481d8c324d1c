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
public abstract class SplashBinding extends BindingBase {

    public final ImageView logo;
    public final ProgressBar progressBar;
    public final TextView retryView;
    public final TextView title;

    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView logo
            , ProgressBar progressBar
            , TextView gradient
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.progressBar = progressBar;
        this.retryView = gradient;
        this.title = title;
    }

}
