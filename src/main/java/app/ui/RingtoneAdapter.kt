/*
 * Lists MediaItems in a RecyclerView and narrows them by file name through the Filter returned by
 * getFilter. allItems holds the full set and filteredItems the shown subset, and setRingtoneItems
 * points both at the same list. performFiltering builds a new subset from allItems, and
 * publishResults swaps it in, tells the listener whether it is empty and redraws. Each row binds
 * its item and forwards clicks to the listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRingtoneBinding
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaItem
import java.util.Locale

class RingtoneAdapter : RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder>(), Filterable {

    private var allItems: ArrayList<MediaItem> = ArrayList()
    /**
     * Must be set through setOnSelectedListener before a filter result is published or a row is
     * clicked, since both read it and reading an unset lateinit property throws.
     */
    private lateinit var listener: OnRingtoneSelectedListener
    private var filteredItems: ArrayList<MediaItem> = ArrayList()

    fun setOnSelectedListener(onSelectedListener: OnRingtoneSelectedListener) {
        listener = onSelectedListener
    }

    /**
     * Both fields share the given list, so until a filter runs the rows show that list directly.
     */
    fun setRingtoneItems(ringtoneItems: ArrayList<MediaItem>) {
        allItems = ringtoneItems
        filteredItems = ringtoneItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val query = charSequence.toString()
                // An empty query yields the full list itself, not a copy. This runs on the filter's
                // thread, so the shown list changes only in publishResults.
                val results = if (query.isEmpty()) {
                    allItems
                } else {
                    val filteredItems: ArrayList<MediaItem> = ArrayList()
                    for (ringtoneItem in allItems) {
                        // Matching ignores case in the default locale: with the query "RING", a
                        // file named "ringtone.mp3" is kept because both sides become lowercase
                        // before contains. Each item's file_name must be non-null here, or !!
                        // throws.
                        if (ringtoneItem.file_name!!.lowercase(Locale.getDefault())
                                .contains(query.lowercase(Locale.getDefault()))
                            || ringtoneItem.file_name!!.contains(charSequence)
                        ) {
                            filteredItems.add(ringtoneItem)
                        }
                    }
                    filteredItems
                }

                val filterResults = FilterResults()
                filterResults.values = results
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                filteredItems = filterResults.values as ArrayList<MediaItem>
                val isEmpty = filteredItems.isEmpty()
                // The listener is told the empty state on every publish, even when it has not
                // changed since the last one.
                listener.onEmptyStateChanged(isEmpty)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    inner class RingtoneViewHolder(private val binding: ItemRingtoneBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(ringtoneItem: MediaItem) {
            binding.setItem(ringtoneItem)
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                 listener.onItemSelected(ringtoneItem)
            }
        }
    }

    interface OnRingtoneSelectedListener {
        fun onItemSelected(item: MediaItem)
        fun onEmptyStateChanged(emptyState: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemRingtoneBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_ringtone,parent,false)
        return RingtoneViewHolder(binding)
    }

}
