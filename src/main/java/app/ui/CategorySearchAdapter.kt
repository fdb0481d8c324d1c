/*
 * Shows categories in a RecyclerView, filters them by name and gives the scrollbar a section
 * letter per row. setCategories replaces the list. The Filter matches names against allCategories,
 * and its results replace filteredCategories, which binding, counting and the letters all read.
 * The listener then hears whether the result is empty, so it must be set before the first click or
 * published result.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOnlyCategoryBinding
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaCategory
import com.turingtechnologies.materialscrollbar.INameableAdapter
import java.util.Locale

/**
 * Positions from RecyclerView and from the scrollbar index filteredCategories, not allCategories.
 */
class CategorySearchAdapter : RecyclerView.Adapter<CategorySearchAdapter.CategoryViewHolder>(), Filterable, INameableAdapter {

    /**
     * After setCategories or an empty query, allCategories and filteredCategories are the same
     * list instance.
     */
    private var allCategories: ArrayList<MediaCategory> = ArrayList()
    /**
     * Must be set before any click or filter result, otherwise accessing it throws.
     */
    private lateinit var listener: OnCategorySelectedListener
    private var filteredCategories: ArrayList<MediaCategory> = ArrayList()

    /**
     * Clears any active filter: the full list shows until the next query result is published.
     */
    fun setCategories(catItems: ArrayList<MediaCategory>) {
        allCategories = catItems
        // No copy is made; the caller's list backs both fields.
        filteredCategories = catItems
        notifyDataSetChanged()
    }

    fun setOnSelectedListener(onSelectedListener: OnCategorySelectedListener) {
        listener = onSelectedListener
    }

    override fun getCharacterForElement(position: Int): Char {
        // The first character of the name, case unchanged: "Rock" gives 'R' and "rock" gives 'r'.
        // A null or empty display_name throws.
        val name = filteredCategories[position].display_name!![0]
        // Names starting with a digit share one bucket, e.g. "90s Hits" gives '#'.
        return if(name.isDigit()) '#' else name
    }


    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        holder.bind(filteredCategories[position])
    }


    override fun getItemCount(): Int {
        // Counts the filtered list, so a query with no match shows no rows.
        return filteredCategories.size
    }

    /**
     * Declared inner so that bind can reach the adapter's listener.
     */
    inner class CategoryViewHolder(private val binding: ItemOnlyCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: MediaCategory) {
            binding.setCategory(category)
            binding.executePendingBindings()
            // Reset on every bind so a recycled holder reports its current category.
            binding.root.setOnClickListener {
                 listener.onItemSelected(category)
            }
        }
    }

    /**
     * onEmptyStateChanged is called from publishResults, which Filter runs on the main thread,
     * after each query.
     */
    interface OnCategorySelectedListener {
        fun onItemSelected(item: MediaCategory)
        fun onEmptyStateChanged(emptyState: Boolean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding: ItemOnlyCategoryBinding= DataBindingUtil.inflate(layoutInflater, R.layout.item_only_category,parent,false)
        return CategoryViewHolder(binding)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * With "Nature" and "K-Pop" stored, the query "POP" is lowercased to "pop" and keeps
             * only "K-Pop".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val query = charSequence.toString()
                // An empty query yields the full list itself. This runs on the filter's thread, so
                // the shown list changes only in publishResults.
                val results = if (query.isEmpty()) {
                    allCategories
                } else {
                    val filteredCategories: ArrayList<MediaCategory> = ArrayList()
                    for (catItem in allCategories) {
                        // Case-insensitive match in the default locale, plus a raw substring
                        // check; e.g. "pop" matches "K-Pop". A null display_name throws.
                        if (catItem.display_name!!.lowercase(Locale.getDefault())
                                .contains(query.lowercase(Locale.getDefault()))
                            || catItem.display_name!!.contains(charSequence)
                        ) {
                            filteredCategories.add(catItem)
                        }
                    }
                    filteredCategories
                }

                val filterResults = FilterResults()
                filterResults.values = results
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast relies on performFiltering always storing an ArrayList.
                filteredCategories = filterResults.values as ArrayList<MediaCategory>
                // An empty query result sends true, and the next query with matches sends false
                // again.
                val isEmpty = filteredCategories.isEmpty()
                // Fires on every published result, so the empty state follows each query.
                listener.onEmptyStateChanged(isEmpty)
                notifyDataSetChanged()
            }
        }
    }

}
