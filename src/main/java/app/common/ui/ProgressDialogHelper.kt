package app.common.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.media.ProgressHudFragment

/**
 * Loading indicator shown as a [ProgressHudFragment].
 */
object ProgressDialogHelper {
    /**
     * This holds only the latest fragment, because each showProgress replaces it.
     */
    private lateinit var customProgressBar: ProgressHudFragment

    private fun isProgressBarShowing(): Boolean {
        // A dialog shown in this same main-thread turn is not added yet, but already has its
        // fragment manager, so it is dismissed too.
        @Suppress("DEPRECATION")
        return customProgressBar.isAdded || customProgressBar.isVisible || customProgressBar.fragmentManager != null
    }

    fun hideProgress() {
        // Before the first showProgress the lateinit field is unset. The resulting
        // UninitializedPropertyAccessException is caught and printed.
        try {
            if (isProgressBarShowing()) {
                customProgressBar.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws.
     */
    fun showProgress(context: Context?) {
        customProgressBar = ProgressHudFragment.newInstance("Loading..")
        customProgressBar.show(
            (context as AppCompatActivity).supportFragmentManager,
            "CustomProgressBar"
        )
    }
}
