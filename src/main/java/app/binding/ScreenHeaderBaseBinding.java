package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the header screen's text views and the included app bar binding. A subclass decides which
 * layout view fills each field.
 */
public abstract class ScreenHeaderBaseBinding extends BindingBase {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descText;
    public final TextView actionText;
    public final AppBarBinding appBar;
    public final TextView footerText;

    protected ScreenHeaderBaseBinding(final Object component, View view, int localFieldCount, TextView titleText, TextView subtitleText, TextView descText, TextView actionText, AppBarBinding appBar, TextView footerText) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.actionText = actionText;
        this.appBar = appBar;
        this.footerText = footerText;
    }
}
