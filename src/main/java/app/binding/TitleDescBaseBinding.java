package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleDescBaseBinding extends BindingBase {

    public final TextView titleText;
    public final TextView descText;

    /**
     * The constructor takes descText before titleText, the reverse of the field order.
     */
    protected TitleDescBaseBinding(final Object component, View view, int localFieldCount, TextView descText, TextView titleText) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
        this.descText = descText;
    }
}
