/*
 * Abstract base holding the maintenance screen's title and description views, assigned once by a
 * subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityMaintenanceBinding extends BindingBase {

    public final TextView txtTitle;
    public final TextView txtDesc;

    /**
     * The constructor takes txtDesc before txtTitle, the reverse of the field order.
     */
    protected ActivityMaintenanceBinding(final Object component, View view, int localFieldCount, TextView txtDesc, TextView txtTitle) {
        // BindingBase is initialised first; both TextViews are then stored unchecked.
        super(component, view, localFieldCount);
        this.txtTitle = txtTitle;
        this.txtDesc = txtDesc;
    }
}
