/*
 * Shared base for the app's activities. Companion helpers scale a value by screen density, hide
 * the soft keyboard and show a custom full-width error toast. Instance methods pick an inclusive
 * random int, close the activity with a fade, and check the network before work that needs it.
 */
package com.mivitia.miui.ui

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mivitia.miui.R
import app.common.ui.AppNavigator
import java.util.Random

open class BaseActivity : AppCompatActivity() {

    companion object {

        fun scaleForDensity(value: Float, context: Context): Float {
            // Multiplies by densityDpi / 160 (DENSITY_DEFAULT); on a 480 dpi screen a value of 10
            // becomes 3 × 10 = 30.
            return (context.resources.displayMetrics.densityDpi
                .toFloat() / DisplayMetrics.DENSITY_DEFAULT) * value
        }

        fun hideKeyboard(activity: Activity) {
            if (activity.currentFocus != null && activity.currentFocus!!.windowToken != null) {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    activity.currentFocus!!.windowToken, 0
                )
            }
        }

        fun showErrorToast(context: Context?, error: String?) {
            if (error.isNullOrEmpty()) {
                return
            }
            val view = View.inflate(context, R.layout.layout_toast, null)
            (view.findViewById<View>(R.id.txtTopError) as TextView).text = error
            val toast = Toast(context)
            toast.duration = Toast.LENGTH_LONG
            toast.view = view
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.show()
        }

    }

    fun randomInt(min: Int, max: Int): Int {
        // Both bounds are inclusive: nextInt(max - min + 1) gives 0..max-min, and adding min
        // shifts that range, so randomInt(0, 24) yields 0 through 24 and min == max always returns
        // min; max < min gives nextInt a non-positive bound, which throws.
        return Random().nextInt(max - min + 1) + min
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finishWithFade()
    }

    private fun applyFadeTransition() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun finishWithFade() {
        // overridePendingTransition has to follow finish() directly for the fade to replace the
        // default exit animation.
        finish()
        applyFadeTransition()
    }

    fun checkConnection(): Boolean{
        if(!AppNavigator.isNetworkConnected(this)){
            // Shows the no-internet message itself and returns false so the caller can stop.
            AppNavigator.showNoInternetMessage(this)
            return false
        }
        return true
    }

}
