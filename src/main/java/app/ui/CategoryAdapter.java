/*
 * RecyclerView adapter that shows media categories in data-bound rows and opens a category when a
 * row is tapped. setCategories replaces the whole list and redraws every row. onCreateViewHolder
 * inflates each row and stores the parent's context in a field shared by all holders. bind and the
 * click handler later read that field for a colour and for navigation, so it is null until the
 * first holder is created.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaCategory;

import java.util.ArrayList;

import app.binding.ItemCategoryBinding;

import app.common.ui.AppNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Set only by onCreateViewHolder; while it is null, the reads in the holder throw.
     */
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setCategories is called.
     */
    private ArrayList<MediaCategory> categories;

    public CategoryAdapter() {
        categories = new ArrayList<>();
    }

    /**
     * Static accessor the inner holder uses to reach the adapter's context.
     */
    static public final Context getContext(CategoryAdapter adapter){
        return adapter.context;
    }

    public final void setCategories(ArrayList<MediaCategory> categoryItems) {
        Intrinsics.checkNotNullParameter(categoryItems, "categoryItems");
        // The given list is stored by reference, so later edits to it appear only after another
        // notify call.
        categories = categoryItems;
        // Redraws every row, since no finer change information is available.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MediaCategory category = categories.get(position);
        Intrinsics.checkNotNullExpressionValue(category, "categories[position]");
        holder.bind(category);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_category, parent, false);
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
        // Overwritten with each new holder's parent context; holders created under one
        // RecyclerView all see the same value.
        context = parentContext;
        return new CategoryViewHolder(binding);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemCategoryBinding binding;

        public CategoryViewHolder(ItemCategoryBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Static target of the row's click lambda; it reads the adapter's context at click time
         * and hands off to AppNavigator.openCategoryWithAdCycle.
         */
        private static final void openCategory(CategoryAdapter adapter, MediaCategory category, View v) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(category, "$category");
            Context context = CategoryAdapter.getContext(adapter);
            // A null context means no holder has been created yet; the throw call raises
            // UninitializedPropertyAccessException, so the assignment after it never runs.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                context = null;
            }

            AppNavigator.openCategoryWithAdCycle(context, category);
        }

        public final void bind(MediaCategory category) {
            Intrinsics.checkNotNullParameter(category, "category");
            this.binding.setCategory(category);
            // Flushes the binding now so a recycled row shows its new category at once, not on a
            // later binding pass.
            this.binding.executePendingBindings();
            // Marks the title selected, which a TextView needs for marquee scrolling if its layout
            // enables it.
            this.binding.title.setSelected(true);
            this.binding.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageView image = this.binding.image;
            Context context = CategoryAdapter.getContext(CategoryAdapter.this);
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                context = null;
            }

            image.setBackgroundColor(ContextCompat.getColor(context, R.color.image_bg));
            // The listener is replaced on every bind, so a recycled row opens the category it now
            // shows.
            this.itemView.setOnClickListener(view -> openCategory(CategoryAdapter.this, category, view));
        }
    }
}
