/*
 * RecyclerView adapter that shows a list of update entries, one data-bound row each. The list is
 * passed once to the constructor and kept by reference. There is no setter, so the owner must
 * change that list and notify the adapter itself. onCreateViewHolder records the parent's context
 * and inflates the row with it. onBindViewHolder sets the entry on the row's binding and flushes
 * it at once.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.model.NewUpdate;

import java.util.ArrayList;

import app.binding.ItemNewUpdateBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NewUpdateAdapter extends RecyclerView.Adapter<NewUpdateAdapter.NewUpdateViewHolder> {
    /**
     * Held by reference; the item count and rows follow whatever this list contains at bind time.
     */
    private final ArrayList<NewUpdate> newUpdates;
    /**
     * Assigned in onCreateViewHolder just before it is read there.
     */
    private Context context;

    public NewUpdateAdapter(ArrayList<NewUpdate> newUpdates) {
        super();
        Intrinsics.checkNotNullParameter(newUpdates, "newUpdates");
        this.newUpdates = newUpdates;
    }

    @Override
    public int getItemCount() {
        return newUpdates.size();
    }

    @Override
    public void onBindViewHolder(NewUpdateViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getBinding().setUpdate(newUpdates.get(position));
        // Applies the entry to the views immediately, so a recycled row never shows the previous
        // update.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public NewUpdateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
        context = parentContext;
        Context inflaterContext = context;
        // This branch handles an uninitialized context, which can't occur right after the non-null
        // assignment above.
        if (inflaterContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            inflaterContext = null;
        }

        ItemNewUpdateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(inflaterContext), R.layout.item_new_update, parent, false);
        return new NewUpdateViewHolder(binding);
    }

    public final class NewUpdateViewHolder extends RecyclerView.ViewHolder {
        private final ItemNewUpdateBinding binding;

        public NewUpdateViewHolder(ItemNewUpdateBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Exposed so the adapter can set each entry on the holder's binding.
         */
        public final ItemNewUpdateBinding getBinding() {
            return this.binding;
        }
    }
}
