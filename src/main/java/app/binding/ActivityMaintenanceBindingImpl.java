/*
 * Maps three slots, passes the two text views to the base and keeps the root privately. Its only
 * state is a flag word: invalidateAll sets it to 1, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

/**
 * Binding for a RelativeLayout root with title in slot 1 and description in slot 2. It has no
 * variables.
 */
public class ActivityMaintenanceBindingImpl extends ActivityMaintenanceBinding {

    /**
     * There are no includes, so null is passed and mapBindings places views by the id table alone.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.txtTitle, 1);
        VIEWS_WITH_IDS.put(R.id.txtDesc, 2);
    }

    public ActivityMaintenanceBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // 3 covers slot 0 for the root plus slots 1 and 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityMaintenanceBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slot 2 comes first because the parent takes txtDesc before txtTitle.
        super(component, view, 0, (TextView) bindings[2], (TextView) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        // mapBindings has read the root's tag already, so it is cleared.
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This locked read pairs with the locked writes in the other two methods.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single invalidate bit; executeBindings only clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
