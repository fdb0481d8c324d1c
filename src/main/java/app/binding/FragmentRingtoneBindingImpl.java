/*
 * Creates the ringtone list's binding. mapBindings fills nine slots, the private constructor casts
 * them into the base fields, and it then registers both included child bindings and clears the
 * tags on views that were found by binding tag. There are no expressions, so the dirty flags only
 * mark that a pass is due. Every pass, pending check and invalidate is forwarded to the
 * empty-state child and then to the ad child. The constructor's final invalidateAll guarantees the
 * first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;

public class FragmentRingtoneBindingImpl extends FragmentRingtoneBinding {

    /**
     * Sized 9 to match the slot count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Maps the search row, edit field, close icon and list to slots 5 through 8. The layouts found
     * by tag take slots 0 to 2, and the includes take 3 and 4.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private final LinearLayout contentLayout;

    private final RelativeLayout emptyContainer;

    /**
     * Starts at -1, so the binding reports pending until invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1L;

    static {
        // The first argument is the slot of the view holding the include. The ad layout sits in
        // slot 1 and lands in slot 4; the empty layout sits in slot 2 and lands in slot 3.
        INCLUDES.setIncludes(1, new String[]{"layout_adview"}, new int[]{4}, new int[]{R.layout.layout_adview});
        INCLUDES.setIncludes(2, new String[]{"layout_empty"}, new int[]{3}, new int[]{R.layout.layout_empty});
        VIEWS_WITH_IDS.put(R.id.searchLayout, 5);
        VIEWS_WITH_IDS.put(R.id.edtSearch, 6);
        VIEWS_WITH_IDS.put(R.id.imgClose, 7);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 8);
    }

    public FragmentRingtoneBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // The count of 9 has to cover slot 8, the highest index used by either table.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentRingtoneBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // In these classes the local field count equals the number of included bindings, here 2.
        super(component, view, 2, (CoordinatorLayout) bindings[0], (AppCompatEditText) bindings[6], (LayoutEmptyBinding) bindings[3], (ImageView) bindings[7], (LayoutAdviewBinding) bindings[4], (RecyclerView) bindings[8], (LinearLayout) bindings[5]);
        // Slot 0 is the root found by tag, so its tag is cleared. Views found by ID keep their
        // tags.
        root.setTag(null);

        setContainedBinding(emptyLayout);
        setContainedBinding(adLayout);
        // Slot 1 is the LinearLayout that holds the ad include.
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        // Slot 2 is the RelativeLayout that holds the empty-state include.
        emptyContainer = (RelativeLayout) bindings[2];
        emptyContainer.setTag(null);

        // The tag is set on the root only after the other tags have been cleared.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the children run. An invalidate that arrives
            // meanwhile is kept for the next pass.
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(emptyLayout);
        ViewDataBinding.executeBindingsOn(adLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are queried outside the lock. Any pending child makes this binding pending.
        if (emptyLayout.hasPendingBindings()) {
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
            // Only bit 2 is set; bits 0 and 1 stay clear.
            dirtyFlags = 4L;
        }
        // The children are invalidated too, so one requestRebind refreshes the whole tree.
        emptyLayout.invalidateAll();
        adLayout.invalidateAll();
        requestRebind();
    }
}
