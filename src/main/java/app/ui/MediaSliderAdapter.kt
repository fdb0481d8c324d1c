/*
 * Supplies a pager with one page per MediaItem. instantiateItem inflates the slider layout through
 * data binding, binds the item at that position and adds the root view to the container. That same
 * root view is returned as the page key, which isViewFromObject matches by identity and
 * destroyItem removes. updateItems replaces the list that later pages are read from.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.binding.FragmentSliderBinding
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaItem

class MediaSliderAdapter(private var context: Context, private var items: ArrayList<MediaItem?> ) :
        PagerAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater

    /**
     * The list is kept by reference, so later changes the caller makes to mediaItems are seen by
     * getCount and by pages built afterwards.
     */
    fun updateItems(mediaItems: ArrayList<MediaItem?>) {
        items = mediaItems
        notifyDataSetChanged()
    }

    // Every page is rebuilt on a notify, so pages already made show the new items too.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val sliderBinding = DataBindingUtil.inflate<FragmentSliderBinding>(
            inflater,
            R.layout.fragment_slider,
            container,
            false
        )
        sliderBinding.setItem(items[position])
        sliderBinding.executePendingBindings()
        container.addView(sliderBinding.root)
        return sliderBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }
}
