/*
 * Collects the HUD's root and message view and binds nothing. mapBindings fills two slots: the
 * root by tag and the message by its id. The constructor hands the message to the parent, clears
 * the root's tag, sets the root tag and calls invalidateAll. Every pass only resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

/**
 * Binding for a message layout, with the root LinearLayout in slot 0 and the message view in slot
 * 1. It has no variables.
 */
public class ProgressHudBindingImpl extends ProgressHudBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 so the binding counts as pending. invalidateAll in the constructor replaces it
     * with 1 before the first bind.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 1 must match the bindings[1] read in the private constructor. Any other number
        // would hand the parent a different slot's view.
        VIEWS_WITH_IDS.put(R.id.message, 1);
    }

    public ProgressHudBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private ProgressHudBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // This is the same lock invalidateAll takes, so a reset and an invalidation never
        // interleave.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
