/*
 * Concrete binding for the help layout, with no variables of its own. mapBindings supplies seven
 * slots: the root, the included app bar binding and five text views. The app bar is made a child,
 * and every pass or invalidate on this binding is forwarded to it, so both refresh together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivityHelpBindingImpl extends ActivityHelpBinding {

    /**
     * 7 is one more than the highest slot, 6 for textView4, and must equal the size given to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private final LinearLayout rootLayout;

    /**
     * -1 marks the binding pending until invalidateAll in the constructor replaces it with 2.
     */
    private long dirtyFlags = -1L;

    static {
        // app_bar is included directly in the root (slot 0), and its binding takes slot 1.
        INCLUDES.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
        VIEWS_WITH_IDS.put(R.id.txtHeader, 2);
        VIEWS_WITH_IDS.put(R.id.textView1, 3);
        VIEWS_WITH_IDS.put(R.id.textView2, 4);
        VIEWS_WITH_IDS.put(R.id.textView3, 5);
        VIEWS_WITH_IDS.put(R.id.textView4, 6);
    }

    public ActivityHelpBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityHelpBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slots 3 to 6 fill textView1 to textView4. Slot 2 fills txtHeader.
        super(component, view, 1, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (AppBarBinding) bindings[1], (TextView) bindings[2]);
        // The root LinearLayout from slot 0 has no base field, so it is kept here.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        // Registers the app bar binding as a child of this one.
        setContainedBinding(appBar);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Own flags are cleared under the lock before the app bar runs, so work requested during
        // that run is kept for another pass.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding's own flags or the app bar has work left.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 sits one above the single local field.
            dirtyFlags = 2L;
        }
        // The child is invalidated and the single rebind requested only after the lock is
        // released.
        appBar.invalidateAll();
        requestRebind();
    }
}
