/*
 * Holds two typed handles, the toolbar and its title text, set once from subclass constructor
 * arguments. The settings, feedback and grid bindings each expose it as an included binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The app bar included by the list and form screens: a toolbar with its own title text.
 */
public abstract class AppBarBinding extends BindingBase {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
