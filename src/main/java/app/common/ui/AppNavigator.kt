/*
 * Gathers app-wide navigation, ad and dialog helpers in one stateless object. Most navigation
 * helpers start an activity and then call overridePendingTransition with fade animations, so they
 * need an Activity context. Two counters kept in AppSettings, the page count and the ad count,
 * decide when the category grid is opened behind an interstitial ad. When the ad path is taken,
 * the grid is opened later from the load or full-screen callbacks rather than straight away.
 * Network checks, gradient orientation mapping, view-to-bitmap capture, the in-app review flow and
 * a yes/no dialog are also here.
 */
package app.common.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaCategory
import com.mivitia.miui.ui.BaseActivity
import com.mivitia.miui.ui.MaintenanceActivity
import com.mivitia.miui.ui.WallpaperGridActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import java.io.ByteArrayOutputStream
import java.util.Random

/**
 * Navigation and dialog helpers.
 */
object AppNavigator {
    /**
     * Receives true when the dialog's positive button is pressed and false for the negative
     * button.
     */
    interface DialogResultListener {
        fun onResult(result: Boolean)
    }

    @JvmStatic
    fun openInstagramProfile(context: Context, instaId: String) {
        // The _u path is tried first, limited to one package, so the profile opens in that app
        // when it is installed.
        val uri = Uri.parse("http://instagram.com/_u/$instaId")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.instagram.android")
        try {
            // Without that package installed, this throws ActivityNotFoundException and the catch
            // opens the plain web URL with no package set, so any browser can take it. A failure
            // in the fallback is not caught.
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/$instaId")
                )
            )
        }
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Tries the market scheme first and falls back to the https store page when no app handles it.
     * Either way, the fade is applied to the activity that was just started.
     */
    @JvmStatic
    fun openPlayStoreListing(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    // Every fourth opening goes through the interstitial ad first.
    @JvmStatic
    fun openCategoryWithAdCycle(context: Context, category: MediaCategory) {
        // The counter is read again after the write. Stored values 0, 1 and 2 become 1, 2 and 3
        // and open the grid at once, while 3 becomes 4, resets to 0 and goes to the ad path.
        AppSettings.setPageCount(context, AppSettings.getPageCount(context) + 1)
        if (AppSettings.getPageCount(context) == 4) {
            AppSettings.setPageCount(context, 0)
            showAdAndOpenCategory(context, category)
        } else {
            openWallpaperGrid(context, category)
        }
    }

    /**
     * A context that is not an Activity still starts the target, but the cast for the transition
     * then throws ClassCastException.
     */
    fun openActivity(context: Context, targetClass: Class<*>?) {
        context.startActivity(Intent(context, targetClass))
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    @JvmStatic
    fun startActivityNewStack(context: Context, targetClass: Class<*>?, newStack: Boolean) {
        val intent = Intent(context, targetClass)
        intent.addFlags(
            if (newStack) {
                // CLEAR_TASK together with NEW_TASK removes the task's existing activities, so the
                // target becomes the only activity left.
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            } else {
                // With newStack false, only NEW_TASK is added and the back stack is kept.
                Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        context.startActivity(intent)
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    @JvmStatic
    fun randomInRange(min: Int, max: Int): Int {
        val random = Random()
        // Both ends are inclusive: min 3 and max 5 give nextInt(3), which is 0 to 2, and the
        // result is 3 to 5. When max is less than min, the bound is not positive and nextInt
        // throws IllegalArgumentException.
        return random.nextInt(max - min + 1) + min
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which counts as not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun showNoInternetMessage(context: Context) {
        BaseActivity.showErrorToast(context, context.getString(R.string.no_internet_title))
    }

    @JvmStatic
    fun gradientOrientation(variant: Int): GradientDrawable.Orientation {
        // Values 1 to 5, 7 and 8 each map to their own orientation. 6, 0 and every other value
        // fall through to TL_BR.
        return when (variant) {
            1 -> GradientDrawable.Orientation.TOP_BOTTOM
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.LEFT_RIGHT
            5 -> GradientDrawable.Orientation.RIGHT_LEFT
            7 -> GradientDrawable.Orientation.BL_TR
            8 -> GradientDrawable.Orientation.TR_BL
            else -> GradientDrawable.Orientation.TL_BR
        }
    }

    @JvmStatic
    fun captureViewBitmap(view: View): Bitmap {
        // Uses the view's current laid-out size. A view that has not been measured has a width or
        // height of 0, and createBitmap then throws IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun saveViewAsImage(context: Context, view: View, filename: String?): Uri? {
        // The bitmap height is fixed at 1800 pixels, whatever the view's height, so a taller view
        // is cut off at the bottom.
        val height = 1800
        val bitmap = Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // A media store that refuses the image gives no Uri.
        return MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                filename,
                null
            )?.let { Uri.parse(it) }
    }

    private fun showAdAndOpenCategory(context: Context, category: MediaCategory) {
        // This counter is the same one that showAdOnCount uses, so calls to either method advance
        // it. A stored 0 becomes 1, passes the check and is reset to 0, so an ad load is started.
        AppSettings.setAdCount(context, AppSettings.getAdCount(context) + 1)
        if (AppSettings.getAdCount(context) < 1) {
            return
        }
        AppSettings.setAdCount(context, 0)
        InterstitialAd.load(
            context, context.getString(R.string.Fullpage_Ad_id), buildAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // When the load fails, the user still reaches the grid.
                    openWallpaperGrid(context, category)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // show is called before the full-screen callback is attached. Its dismiss and
                    // fail-to-show handlers are what open the grid afterwards.
                    interstitialAd.show(context as Activity)
                    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // The grid for this category is opened only once the ad is dismissed,
                            // or when it fails to load or to show, not straight after the ad loads.
                            openWallpaperGrid(context, category)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            openWallpaperGrid(context, category)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }
                    })
                    super.onAdLoaded(interstitialAd)
                }
            })
    }

    private fun openWallpaperGrid(context: Context, category: MediaCategory) {
        val intent = Intent(context, WallpaperGridActivity::class.java)
        // putExtra only accepts MediaCategory because it is Serializable or Parcelable. The grid
        // screen receives the category under this key.
        intent.putExtra("WALL_CATEGORY", category)
        context.startActivity(intent)
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Clears the current task, so the back button cannot return to the screen that opened
     * maintenance.
     */
    fun openMaintenance(context: Context) {
        val intent = Intent(context, MaintenanceActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        context.startActivity(intent)
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    @JvmStatic
    fun buildAdRequest(): AdRequest {
        val extras = Bundle()
        // The max_ad_content_rating extra with the value G, passed through the AdMob adapter,
        // limits served ads to the G content rating.
        extras.putString("max_ad_content_rating", "G")
        return AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
    }

    /**
     * Follows the same counter steps as showAdAndOpenCategory, but only shows the ad and navigates
     * nowhere once it closes.
     */
    fun showAdOnCount(context: Context) {
        AppSettings.setAdCount(context, AppSettings.getAdCount(context) + 1)
        if (AppSettings.getAdCount(context) < 1) {
            return
        }
        AppSettings.setAdCount(context, 0)
        InterstitialAd.load(
            context, context.getString(R.string.Fullpage_Ad_id), buildAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAd.show(context as Activity)
                    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }
                    })
                    super.onAdLoaded(interstitialAd)
                }
            })
    }

    fun requestAppReview(context: Context?) {
        // A null context throws NullPointerException here. The review request runs asynchronously
        // and hands its Task to the listener below.
        val manager = ReviewManagerFactory.create(context!!)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { result -> startReviewFlow(manager, context, result) }
    }

    private fun startReviewFlow(manager: ReviewManager, context: Context, result: Task<ReviewInfo>) {
        // The review flow is launched only when isSuccessful is true. Otherwise the request ends with
        // nothing shown.
        if (result.isSuccessful) {
            val reviewInfo = result.result
            // Launching the flow needs an Activity, so a non-Activity context that passed the
            // factory fails on this cast.
            val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
            flow.addOnCompleteListener { onReviewFlowFinished(it) }
        }
    }

    // Nothing to do once the review flow ends.
    private fun onReviewFlowFinished(ignored: Task<*>) {
    }

    /**
     * The title is set even when it is null. The message and each button are added only when their
     * text is neither null nor empty. Because the dialog cannot be cancelled by back or by an
     * outside touch, only a button press or code can close it. With both button texts empty, no
     * button is shown.
     */
    fun showConfirmDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        callback: DialogResultListener
    ) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(title)
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message)
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(
                positiveText
            ) { dialog, which -> onPositiveClick(callback, dialog, which) }
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(
                negativeText
            ) { dialog, which -> onNegativeClick(callback, dialog, which) }
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun onPositiveClick(
        callback: DialogResultListener,
        dialog: DialogInterface,
        which: Int
    ) {
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog or navigate without this one staying on screen.
        dialog.dismiss()
        callback.onResult(true)
    }

    private fun onNegativeClick(
        callback: DialogResultListener,
        dialog: DialogInterface,
        which: Int
    ) {
        // Mirrors the positive handler but reports false.
        dialog.dismiss()
        callback.onResult(false)
    }

    @JvmStatic
    fun showFullPageAd(context: Context) {
        // No counter is involved: every call starts a fresh load, and the ad is shown as soon as
        // it arrives.
        InterstitialAd.load(
            context, context.getString(R.string.Fullpage_Ad_id), buildAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAd.show(context as Activity)
                    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }
                    })
                    super.onAdLoaded(interstitialAd)
                }
            })
    }

}
