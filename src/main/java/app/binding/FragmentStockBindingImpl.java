/*
 * Builds a list screen's binding from five slots: the root, the container, two child bindings and
 * the list. Both children are registered and invalidated along with this binding. executeBindings
 * clears this binding's flags and then runs the empty-state child followed by the ad child.
 * hasPendingBindings returns true when this binding or either child has work pending. No
 * expressions are evaluated, so the flags only signal that a pass is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;

public class FragmentStockBindingImpl extends FragmentStockBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Slot 0, a LinearLayout. The base class does not expose it.
     */
    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, so the binding counts as pending until invalidateAll writes 0x4.
     */
    private long dirtyFlags = -1L;

    static {
        // The ad layout is included in the root (slot 0) and takes slot 3. The empty layout is
        // included in the container (slot 1) and takes slot 2.
        INCLUDES.setIncludes(0, new String[]{"layout_adview"}, new int[]{3}, new int[]{R.layout.layout_adview});
        INCLUDES.setIncludes(1, new String[]{"layout_empty"}, new int[]{2}, new int[]{R.layout.layout_empty});
        // Only the list is found by ID. The other two views carry binding tags.
        VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
    }

    public FragmentStockBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // Sized 5 to reach slot 4, the list.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentStockBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1, the RelativeLayout that holds the empty layout, becomes container.
        super(component, view, 2, (LayoutEmptyBinding) bindings[2], (LayoutAdviewBinding) bindings[3], (RecyclerView) bindings[4], (RelativeLayout) bindings[1]);

        setContainedBinding(emptyLayout);
        setContainedBinding(adLayout);
        // The root's tag is cleared because mapBindings found it by binding tag.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // container is a view captured from the layout, so its tag is cleared like the root's.
        container.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Children bind only after this binding's own flags are cleared.
        ViewDataBinding.executeBindingsOn(emptyLayout);
        ViewDataBinding.executeBindingsOn(adLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside the lock, after the binding's own flags. The empty child is asked first.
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
            // Bit 2; bits 0 and 1 stay clear.
            dirtyFlags = 0x4L;
        }
        // The children are invalidated after this binding's own flag is set, and requestRebind
        // then covers all three.
        emptyLayout.invalidateAll();
        adLayout.invalidateAll();
        requestRebind();
    }
}
