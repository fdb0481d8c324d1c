/*
 * Typed handle for the ad container, taken by the subclass from its collected views and fixed at
 * construction. This binding never adds content to it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The included banner slot: the screens add their ad view to adContainer.
 */
public abstract class LayoutAdviewBinding extends BindingBase {
    public final FrameLayout adContainer;

    protected LayoutAdviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout adContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }
}
