/*
 * Shows a searchable, alphabetically sorted list of media categories under an adaptive banner ad.
 * onCreate binds the layout and wires the views. Only if checkConnection passes does it ask
 * AllCategoriesPresenter to load categories, and the presenter answers through showCategories or
 * showError. Text typed in the search field goes to the adapter's filter, and the adapter reports
 * back through onEmptyStateChanged, which switches between the empty message and the result count.
 * Picking a category, pressing back and tapping the toolbar's up arrow each call
 * AppNavigator.showAdOnCount first.
 */
package com.mivitia.miui.ui

import app.ui.CategorySearchAdapter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaCategory
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.turingtechnologies.materialscrollbar.DragScrollBar
import com.turingtechnologies.materialscrollbar.AlphabetIndicator
import app.binding.ActivitySearchCategoryBinding
import app.presenter.AllCategoriesPresenter
import app.common.ui.AppNavigator
import app.common.ui.DividerItemDecoration
import app.common.ui.ProgressDialogHelper
import java.util.Locale

class SearchCategoryActivity : BaseActivity(), AllCategoriesPresenter.AllCategoriesCallBack {

    /**
     * A single buffer that is refilled on every read of adSize rather than allocated each time.
     */
    private val displayMetrics = DisplayMetrics()
    private lateinit var binding: ActivitySearchCategoryBinding
    private lateinit var adapter: CategorySearchAdapter
    private lateinit var adView : AdView
    /**
     * Recomputed on each read, converting the window width from pixels to dp by dividing by
     * density; for example, 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private val adSize: AdSize
        get() {
            // From R on, the metrics are the activity's own (its window's width and density), which
            // need no display lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               displayMetrics.setTo(resources.displayMetrics)
            }else{
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            val density = displayMetrics.density

            val adWidthPixels = displayMetrics.widthPixels

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@SearchCategoryActivity, adWidth)
        }
    private fun initViews() {
        // The AdView is built in code and its unit id is set before loadBannerAd runs, because
        // loadBannerAd reads the lateinit adView.
        adView = AdView(this@SearchCategoryActivity)
        binding.adLayout.adContainer.addView(adView)
        adView.adUnitId = getString(R.string.Banner_Ad_id)
        loadBannerAd()
        binding.appBar.toolbarTitle.setText(R.string.search_wall_category)
        binding.appBar.toolbar.title = ""
        setSupportActionBar(binding.appBar.toolbar)
        // The !! holds because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.appBar.toolbar.setNavigationOnClickListener {
            AppNavigator.showAdOnCount(this)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        binding.txtCategoryCount.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        val divider = DividerItemDecoration(this, R.drawable.line_divider_drawable)
        recyclerView.addItemDecoration(divider)
        adapter = CategorySearchAdapter()
        adapter.setOnSelectedListener(object :
            CategorySearchAdapter.OnCategorySelectedListener {
            override fun onEmptyStateChanged(empty: Boolean) {
                if (empty) {
                    binding.emptyLayout.emptyText.visibility = View.VISIBLE
                    setResultsVisible(false)
                    // The message quotes the query after trimming every character up to and
                    // including a space, so "  cars " shows as "cars".
                    binding.emptyLayout.emptyText.text = String.format(
                        Locale.US, getString(R.string.no_cat_search) + " \"%s\"",
                        binding.edtSearch.text.toString().trim { it <= ' ' })
                } else {
                    binding.emptyLayout.emptyText.visibility = View.GONE
                    setResultsVisible(true)
                }
            }

            override fun onItemSelected(category: MediaCategory) {
                AppNavigator.showAdOnCount(this@SearchCategoryActivity)
                // Only id, display_name, name and banner_image are copied into the new
                // MediaCategory that is passed on, and its other fields keep their defaults.
                val cat = MediaCategory()

                cat.id = category!!.id
                cat.display_name = category.display_name
                cat.name = category.name
                cat.banner_image = category.banner_image
                AppNavigator
                    .openCategoryWithAdCycle(this@SearchCategoryActivity, cat)
            }


        })
        recyclerView.adapter = adapter
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The close icon is shown only while the field holds text, yet every change refilters,
            // so clearing the field also sends an empty query to the filter.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    binding.imgClose.visibility = View.VISIBLE
                    binding.imgClose.setImageResource(R.drawable.ic_close)
                } else {
                    binding.imgClose.visibility = View.GONE
                }
                adapter.filter.filter(s.toString())
            }
        })
        // Clearing the text fires afterTextChanged, which hides this icon and refilters with the
        // empty query.
        binding.imgClose.setOnClickListener { binding.edtSearch.setText("") }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_category)
        initViews()
        // With no connection, onCreate returns before the presenter call and before the scroll bar
        // gets its alphabet indicator.
        if (!checkConnection())
            return
        AllCategoriesPresenter(this, this).loadAllCategories()
        val dragScrollBar = findViewById<DragScrollBar>(R.id.dragScrollBar)!!
        dragScrollBar.setIndicator(AlphabetIndicator(this), true)
    }

    private fun loadBannerAd() {
        // Define an AdSize adapted to the current orientation.
        val adSize = adSize

        // Set the AdSize.
        adView.setAdSize(adSize)

        // Create an AdRequest for the adView.
        val adRequest = AppNavigator.buildAdRequest()

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }

    override fun showCategories(allCategories: ArrayList<MediaCategory>) {
        // Sorts by display_name, ignoring case, so "apple" comes before "Banana".
        allCategories.sortWith(Comparator { lhs, rhs ->
            lhs!!.display_name!!.compareTo(
                rhs?.display_name!!,
                true
            )
        })
        // setResultsVisible runs after setCategories so that the count reads the new itemCount.
        adapter.setCategories(allCategories)
        binding.searchLayout.visibility = View.VISIBLE
        binding.txtCategoryCount.visibility = View.VISIBLE
        setResultsVisible(true)
        binding.searchContainer.visibility = View.VISIBLE
    }

    override fun showError(error: String) {
        binding.emptyLayout.emptyText.visibility = View.VISIBLE
        binding.emptyLayout.emptyText.text = error
        // Empties the list so earlier results don't stay on screen, then hides the progress dialog
        // and the count.
        adapter.setCategories(ArrayList())
        ProgressDialogHelper.hideProgress()
        setResultsVisible(false)
    }

    override fun onBackPressed() {
        AppNavigator.showAdOnCount(this)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The count is built from adapter.itemCount and the found string, so 12 items read "12 "
     * followed by that string.
     */
    fun setResultsVisible(visible: Boolean) {
        if (visible) {
            binding.txtCategoryCount.text = String.format(
                Locale.US,
                "%d %s",
                adapter.itemCount,
                getString(R.string.found)
            )
            binding.txtCategoryCount.visibility = View.VISIBLE
        } else {
            binding.txtCategoryCount.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_feedback) {
            AppNavigator
                .startActivityNewStack(this, SuggestionActivity::class.java, false)
        }

        return super.onOptionsItemSelected(item)
    }
}
