/*
 * Concrete binding for the search screen, with three included child bindings and no variables. The
 * static tables tell mapBindings which slot each include and each id fills. The constructor casts
 * the eleven slots into the base fields, registers the children and starts one pass. From then on
 * this binding keeps one flag word under its own lock. executeBindings, hasPendingBindings and
 * invalidateAll each act on that word first, then on appBar, adLayout and emptyLayout in that
 * order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

public class ActivitySearchCategoryBindingImpl extends ActivitySearchCategoryBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Included layouts are keyed by the slot of their parent view. app_bar sits in the root
        // (slot 0) at slot 2, and the ad and empty layouts sit in slot 1 at slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[]{"app_bar"}
                , new int[]{2}
                , new int[]{R.layout.app_bar});
        sIncludes.setIncludes(1
                , new String[]{"layout_adview", "layout_empty"}
                , new int[]{3, 4}
                , new int[]{R.layout.layout_adview, R.layout.layout_empty});

        // Ids map to slots 5 to 10, after the include slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchLayout, 5);
        sViewsWithIds.put(R.id.edtSearch, 6);

        sViewsWithIds.put(R.id.imgClose, 7);
        sViewsWithIds.put(R.id.txtCategoryCount, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.dragScrollBar, 10);

    }


    /**
     * -1 keeps the binding pending until the constructor's invalidateAll sets 8.
     */
    private long mDirtyFlags = -1;

    public ActivitySearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 must be one more than the highest slot used above and in sViewsWithIds, which is 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivitySearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields reserve bits 0 to 2, so the invalidate-all bit is bit 3, the value 8
        // that invalidateAll sets.
        super(bindingComponent, root, 3
                , (LayoutAdviewBinding) bindings[3]
                , (RelativeLayout) bindings[1]
                , (DragScrollBar) bindings[10]
                , (AppCompatEditText) bindings[6]
                , (LayoutEmptyBinding) bindings[4]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[9]
                , (RelativeLayout) bindings[5]
                , (AppBarBinding) bindings[2]
                , (TextView) bindings[8]
        );
        // Registers each included binding as a child of this one. The same three children are also
        // run, checked and invalidated in the methods below.
        setContainedBinding(this.adLayout);
        // The tags on slots 1 and 0, already read by mapBindings, are cleared.
        this.searchContainer.setTag(null);
        setContainedBinding(this.emptyLayout);
        this.rootLayout.setTag(null);
        setContainedBinding(this.appBar);
        setRootTag(root);
        // Runs last, since invalidateAll dereferences the three children set by the super call.
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        // The flag is reset under the lock before the children run, so an invalidate arriving
        // during their passes stays recorded.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }

        executeBindingsOn(this.appBar);

        executeBindingsOn(this.adLayout);
        executeBindingsOn(this.emptyLayout);
    }

    /**
     * Includes keep their own dirty state, so this binding counts as pending when any of them is.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first pending child; later children are not asked.
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        if (this.adLayout.hasPendingBindings()) {
            return true;
        }
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Cascades to the includes, so a full invalidate also refreshes their views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.appBar.invalidateAll();
        this.adLayout.invalidateAll();
        this.emptyLayout.invalidateAll();
        // One request covers this binding and the three children just invalidated.
        requestRebind();
    }

}
