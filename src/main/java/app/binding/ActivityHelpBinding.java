/*
 * Abstract base giving callers typed, final access to the help screen's text views and its app bar
 * child binding, each set once through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the header screen's text views and the included app bar binding. A subclass decides which
 * layout view fills each field.
 */
public abstract class ActivityHelpBinding extends BindingBase {

    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final AppBarBinding appBar;
    public final TextView txtHeader;

    /**
     * Five TextView parameters surround appBar, so a positional mix-up still compiles; none of the
     * arguments is checked for null.
     */
    protected ActivityHelpBinding(final Object component, View view, int localFieldCount, TextView textView1, TextView textView2, TextView textView3, TextView textView4, AppBarBinding appBar, TextView txtHeader) {
        super(component, view, localFieldCount);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.appBar = appBar;
        this.txtHeader = txtHeader;
    }
}
