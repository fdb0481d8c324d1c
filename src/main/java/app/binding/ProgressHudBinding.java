/*
 * Typed handle for the message TextView, handed over by a subclass at construction and final from
 * then on, so callers always see the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes the single message view, supplied by a subclass.
 */
public abstract class ProgressHudBinding extends BindingBase {

    public final TextView message;

    protected ProgressHudBinding(final Object component, View view, int localFieldCount, TextView message) {
        super(component, view, localFieldCount);
        this.message = message;
    }
}
