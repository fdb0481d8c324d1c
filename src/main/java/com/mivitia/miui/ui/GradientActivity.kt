/*
 * Lets the user build a three-stop gradient (top, center, end) as the background of mainView, then
 * save it as a PNG and set it as the wallpaper. Two color sets are kept: A holds committed colors
 * and B working ones; a slider writes one slot of B and redraws from B, the check icon copies that
 * slot from B into A, and the cancel icon copies it back from A and redraws from A. Each slot's
 * panel is a switcher that showNext opens and showPrevious closes. The save icon asks for
 * permissions before a background task captures and writes the image.
 */
package com.mivitia.miui.ui

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.mivitia.miui.R
import com.roughike.swipeselector.SwipeItem
import app.binding.ActivityGradientBinding
import permission.PermissionCallback
import permission.PermissionRequest
import app.common.ui.AppNavigator
import app.common.ui.ProgressDialogHelper
import app.common.ui.MediaActions
import app.common.ui.StorageConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class GradientActivity : BaseActivity() {

    /**
     * Set A: the committed colors, drawn by applyFirstGradient and copied back into set B by the
     * cancel handlers.
     */
    private var colorTopA = 0
    private var colorCenterA = 0
    private var colorEndA = 0
    /**
     * Set B: the working colors written by the sliders and drawn by applySecondGradient; onCreate
     * starts each slot equal to its set A slot.
     */
    private var colorTopB = 0
    private var colorCenterB = 0
    private var colorEndB = 0
    /**
     * Written by the save task on its background thread and read in onPostExecute; if the capture
     * returns null it stays null and the no-image branch runs.
     */
    private var wallpaperBitmap: Bitmap? = null
    /**
     * Value of the selected SwipeItem, 1 to 8; starts at 1, the first item's value, and is passed
     * to AppNavigator.gradientOrientation on every redraw.
     */
    private var orientation = 1
    // Selects which color set (A or B) is redrawn when the orientation changes
    private var usingFirstColors = true

    private lateinit var binding: ActivityGradientBinding

    private fun openCenterPanel(view: View) {
        // Moves the switcher to its next child and clears the flag, so an orientation change while
        // editing redraws from set B.
        binding.centerSwitcher.showNext()
        usingFirstColors = false
        binding.imgCenterCheck.setVisibility(View.VISIBLE)
        binding.imgCenterCancel.setVisibility(View.VISIBLE)
    }

    private fun keepEndColor(view: View) {
        // Commits the working end color into set A without redrawing; the preview was already
        // drawn from set B.
        colorEndA = colorEndB
        usingFirstColors = true
        binding.bottomSwitcher.showPrevious()
        binding.imgBottomCheck.setVisibility(View.INVISIBLE)
        binding.imgBottomCancel.setVisibility(View.INVISIBLE)
    }

    private fun revertEndColor(view: View) {
        // Discards the working end color by copying A back into B, then redraws from A so the
        // preview drops the change.
        colorEndB = colorEndA
        applyFirstGradient()
        usingFirstColors = true
        binding.bottomSwitcher.showPrevious()
        binding.imgBottomCheck.setVisibility(View.INVISIBLE)
        binding.imgBottomCancel.setVisibility(View.INVISIBLE)
    }

    // Renders the gradient view to a PNG file, then hands the bitmap to the wallpaper helper
    @SuppressLint("StaticFieldLeak")
    private inner class SaveWallpaperTask(context: GradientActivity) : AsyncTask<Void, Void, Void>() {

        /**
         * Checked in onPostExecute: if the reference is cleared or the activity is finishing, the
         * result is dropped.
         */
        private val contextRef: WeakReference<GradientActivity> = WeakReference(context)

        override fun onPreExecute() {
            super.onPreExecute()
            // Runs on the main thread before the capture starts; the dialog is hidden in
            // onPostExecute's no-image branch.
            ProgressDialogHelper.showProgress(this@GradientActivity)
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // The capture runs on the background thread, and the bitmap is kept in the field so
            // onPostExecute can pass it to the wallpaper helper.
            wallpaperBitmap = AppNavigator.captureViewBitmap(binding.mainView)
            val savePath = StorageConfig.SAVE_PATH
            val fileLoc = File(savePath)
            // A file is written only when the directory exists or mkdirs creates it; otherwise
            // nothing is saved, but the captured bitmap still goes on to onPostExecute.
            if (fileLoc.exists() || fileLoc.mkdirs()) {
                // The millisecond timestamp gives each save its own name of the form
                // wp_<millis>.png.
                val fileName = "wp_" + System.currentTimeMillis() + ".png"
                val file = File(fileLoc, fileName)
                try {
                    // PNG is lossless, so the quality argument of 100 has no effect; a null bitmap
                    // makes the !! throw inside this try, and the catch prints it like any write
                    // error.
                    FileOutputStream(file).use { output ->
                        wallpaperBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, output)
                        output.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        override fun onPostExecute(v: Void?) {
            super.onPostExecute(v)
            val activity = contextRef.get()
            if (activity == null || activity.isFinishing) {
                return
            }
            try {
                // The inner catch takes IOException and the outer one any other exception; both
                // only print the stack trace, so such failures show nothing to the user.
                try {
                    if (wallpaperBitmap != null) {
                        MediaActions.setWallpaper(
                            this@GradientActivity, wallpaperBitmap!!
                        )
                    } else {
                        // With no bitmap the dialog is hidden, the save icon made visible and a
                        // no-image toast raised.
                        ProgressDialogHelper.hideProgress()
                        binding.imgTick.setVisibility(View.VISIBLE)
                        showErrorToast(this@GradientActivity, getString(R.string.no_image))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onSaveClick(view: View) {
        // All three permissions are requested together. The task starts only once granted, and any
        // denial shows a toast instead.
        PermissionRequest.with(this)
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_WALLPAPER,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .setPermissionListener(object : PermissionCallback {
                override fun onPermissionGranted() {
                    // A new task is built for each grant because an AsyncTask instance can be
                    // executed only once.
                    SaveWallpaperTask(this@GradientActivity).execute()
                }

                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    showErrorToast(this@GradientActivity, getString(R.string.required_permission))
                }
            }).setDeniedMessage(getString(R.string.reject_permission)).check()
    }

    private fun onResetClick(view: View) {
        resetViewsToDefault()
    }

    private fun keepCenterColor(view: View) {
        colorCenterA = colorCenterB
        usingFirstColors = true
        binding.centerSwitcher.showPrevious()
        binding.imgCenterCheck.setVisibility(View.INVISIBLE)
        binding.imgCenterCancel.setVisibility(View.INVISIBLE)
    }

    private fun revertCenterColor(view: View) {
        colorCenterB = colorCenterA
        applyFirstGradient()
        usingFirstColors = true
        binding.centerSwitcher.showPrevious()
        binding.imgCenterCheck.setVisibility(View.INVISIBLE)
        binding.imgCenterCancel.setVisibility(View.INVISIBLE)
    }

    private fun onTopColorChanged(position: Int, offset: Int, color: Int) {
        // Each seek bar writes one slot of set B and redraws the preview: topColorSlider sets the
        // top color, centerColorSlider the center and bottomColorSlider the end.
        colorTopB = color
        applySecondGradient()
        usingFirstColors = false
    }

    private fun openTopPanel(view: View) {
        binding.topSwitcher.showNext()
        usingFirstColors = false
        binding.imgTopCancel.setVisibility(View.VISIBLE)
        binding.imgTopCheck.setVisibility(View.VISIBLE)
    }

    private fun keepTopColor(view: View) {
        colorTopA = colorTopB
        usingFirstColors = true
        binding.topSwitcher.showPrevious()
        binding.imgTopCheck.setVisibility(View.INVISIBLE)
        binding.imgTopCancel.setVisibility(View.INVISIBLE)
    }

    private fun revertTopColor(view: View) {
        colorTopB = colorTopA
        applyFirstGradient()
        usingFirstColors = true
        binding.topSwitcher.showPrevious()
        binding.imgTopCheck.setVisibility(View.INVISIBLE)
        binding.imgTopCancel.setVisibility(View.INVISIBLE)
    }

    private fun onEndColorChanged(position: Int, offset: Int, color: Int) {
        colorEndB = color
        applySecondGradient()
        usingFirstColors = false
    }

    private fun openEndPanel(view: View) {
        binding.bottomSwitcher.showNext()
        usingFirstColors = false
        binding.imgBottomCancel.setVisibility(View.VISIBLE)
        binding.imgBottomCheck.setVisibility(View.VISIBLE)
    }

    /**
     * Same as the other slider handlers except that the flag is cleared before the redraw;
     * applySecondGradient does not read the flag, so this order has no effect.
     */
    private fun onCenterColorChanged(position: Int, offset: Int, color: Int) {
        colorCenterB = color
        usingFirstColors = false
        applySecondGradient()
    }

    /**
     * Draws set A as a square-cornered GradientDrawable in the selected orientation, with colors
     * in array order top, center, end.
     */
    private fun applyFirstGradient() {
        val drawable = GradientDrawable(
            AppNavigator.gradientOrientation(orientation),
            intArrayOf(colorTopA, colorCenterA, colorEndA)
        )
        drawable.cornerRadius = 0f
        binding.mainView.background = drawable
    }

    /**
     * Same drawing as applyFirstGradient but from set B; each call builds a new drawable and
     * replaces mainView's background.
     */
    private fun applySecondGradient() {
        val drawable = GradientDrawable(
            AppNavigator.gradientOrientation(orientation),
            intArrayOf(colorTopB, colorCenterB, colorEndB)
        )
        drawable.cornerRadius = 0f
        binding.mainView.background = drawable
    }

    /**
     * Closes every panel by returning each switcher to child 0 and hides all check and cancel
     * icons, then moves each slider to a random position and the selector to a random item.
     */
    private fun resetViewsToDefault() {
        if (binding.topSwitcher.displayedChild != 0) {
            binding.topSwitcher.displayedChild = 0
        }
        if (binding.centerSwitcher.displayedChild != 0) {
            binding.centerSwitcher.displayedChild = 0
        }
        if (binding.bottomSwitcher.displayedChild != 0) {
            binding.bottomSwitcher.displayedChild = 0
        }
        binding.imgTopCancel.setVisibility(View.INVISIBLE)
        binding.imgTopCheck.setVisibility(View.INVISIBLE)
        binding.imgCenterCancel.setVisibility(View.INVISIBLE)
        binding.imgCenterCheck.setVisibility(View.INVISIBLE)
        binding.imgBottomCancel.setVisibility(View.INVISIBLE)
        binding.imgBottomCheck.setVisibility(View.INVISIBLE)
        // randomInt bounds are inclusive, so 0..24 gives 25 possible positions.
        binding.topColorSlider.setColorBarPosition(randomInt(0, 24))
        binding.centerColorSlider.setColorBarPosition(randomInt(0, 24))
        binding.bottomColorSlider.setColorBarPosition(randomInt(0, 24))
        // Indices 0..7 cover the eight items added in initViews; index 0 is the item whose value
        // is 1.
        binding.selector.selectItemAt(randomInt(0, 7))
    }

    private fun onSegmentSelected(item: SwipeItem) {
        // Stores the chosen item's value, then redraws from set A or set B as the flag selects.
        orientation = item.value as Int
        if (usingFirstColors) {
            applyFirstGradient()
        } else {
            applySecondGradient()
        }
    }

    private fun initViews() {
        // Values 1..8 are what onSegmentSelected stores as orientation; each label pairs the
        // number with a direction string.
        binding.selector.setItems(
            SwipeItem(1, getString(R.string.orientation) + " 1", getString(R.string.top_bottom)),
            SwipeItem(2, getString(R.string.orientation) + " 2", getString(R.string.bottom_top)),
            SwipeItem(3, getString(R.string.orientation) + " 3", getString(R.string.bottom_right_top_left)),
            SwipeItem(4, getString(R.string.orientation) + " 4", getString(R.string.left_right)),
            SwipeItem(5, getString(R.string.orientation) + " 5", getString(R.string.right_left)),
            SwipeItem(6, getString(R.string.orientation) + " 6", getString(R.string.top_left_bottom_right)),
            SwipeItem(7, getString(R.string.orientation) + " 7", getString(R.string.bottom_left_top_right)),
            SwipeItem(8, getString(R.string.orientation) + " 8", getString(R.string.top_right_bottom_left))
        )
        binding.selector.setOnItemSelectedListener { item -> onSegmentSelected(item) }
        val slideIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left)
        binding.centerSwitcher.inAnimation = slideIn
        binding.topSwitcher.inAnimation = slideIn
        binding.bottomSwitcher.inAnimation = slideIn
        val slideOut = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right)
        binding.centerSwitcher.outAnimation = slideOut
        binding.topSwitcher.outAnimation = slideOut
        binding.bottomSwitcher.outAnimation = slideOut
        // The first draw uses set A, which onCreate made equal to set B.
        applyFirstGradient()
        binding.linearCenter.setOnClickListener { v -> openCenterPanel(v) }
        binding.imgCenterCheck.setOnClickListener { v -> keepCenterColor(v) }
        binding.imgCenterCancel.setOnClickListener { v -> revertCenterColor(v) }
        binding.centerColorSlider.setOnColorChangeListener { position, offset, color ->
            onCenterColorChanged(position, offset, color)
        }
        binding.linearTop.setOnClickListener { v -> openTopPanel(v) }
        binding.imgTopCheck.setOnClickListener { v -> keepTopColor(v) }
        binding.imgTopCancel.setOnClickListener { v -> revertTopColor(v) }
        binding.topColorSlider.setOnColorChangeListener { position, offset, color ->
            onTopColorChanged(position, offset, color)
        }
        binding.linearBottom.setOnClickListener { v -> openEndPanel(v) }
        binding.imgBottomCheck.setOnClickListener { v -> keepEndColor(v) }
        binding.imgBottomCancel.setOnClickListener { v -> revertEndColor(v) }
        binding.bottomColorSlider.setOnColorChangeListener { position, offset, color ->
            onEndColorChanged(position, offset, color)
        }
        binding.imgTick.setOnClickListener { v -> onSaveClick(v) }
        binding.imgRandom.setOnClickListener { v -> onResetClick(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before initViews, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this@GradientActivity, R.layout.activity_gradient)
        // Both sets start from the same resource colors, so before any edit either redraw gives
        // the same gradient.
        colorTopA = ContextCompat.getColor(this, R.color.top_color)
        colorTopB = colorTopA
        colorCenterA = ContextCompat.getColor(this, R.color.center_color)
        colorCenterB = colorCenterA
        colorEndA = ContextCompat.getColor(this, R.color.end_color)
        colorEndB = colorEndA
        initViews()
    }

}
