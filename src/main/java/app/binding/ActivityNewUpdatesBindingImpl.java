/*
 * Concrete binding for the updates layout, with two included child bindings and no variables.
 * Construction maps five slots, casts them into the base fields, registers both children, clears
 * view tags and triggers the first pass. Every pass clears this binding's flags, then runs the app
 * bar and ad layout bindings in turn. invalidateAll and hasPendingBindings cover the same three
 * bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;

public class ActivityNewUpdatesBindingImpl extends ActivityNewUpdatesBinding {

    /**
     * 5 is one more than the highest slot, which is 4 for the recycler view.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * -1 reports pending until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout mboundView1;

    static {
        // The ad layout is included in the root and lands in slot 3. The app bar is included in
        // slot 1 and lands in slot 2.
        INCLUDES.setIncludes(0, new String[]{"layout_adview"}, new int[]{3}, new int[]{R.layout.layout_adview});
        INCLUDES.setIncludes(1, new String[]{"app_bar"}, new int[]{2}, new int[]{R.layout.app_bar});
        VIEWS_WITH_IDS.put(R.id.updatesRecyclerView, 4);
    }

    public ActivityNewUpdatesBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityNewUpdatesBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 becomes the base class's rootLayout. The inner LinearLayout in slot 1, which
        // holds the app bar, is kept here as mboundView1.
        super(component, view, 2, (LayoutAdviewBinding) bindings[3], (LinearLayout) bindings[0], (AppBarBinding) bindings[2], (RecyclerView) bindings[4]);

        // Both included bindings become children here; executeBindings below runs them inside this
        // binding's pass.
        setContainedBinding(adLayout);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        rootLayout.setTag(null);
        setContainedBinding(appBar);

        setRootTag(view);
        // Runs last, because invalidateAll dereferences both children assigned in the super call.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The lock guards only the flag reset; child passes run after it is released.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The app bar binds before the ad layout, and hasPendingBindings checks them in the same
        // order.
        ViewDataBinding.executeBindingsOn(appBar);
        ViewDataBinding.executeBindingsOn(adLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Stops at the first child with work, so the ad layout is not queried when the app bar is
        // pending.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        else if (adLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 only. Both children are invalidated as well, so one requestRebind covers all
            // three.
            dirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        adLayout.invalidateAll();
        requestRebind();
    }
}
