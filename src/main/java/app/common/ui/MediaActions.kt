/*
 * Carries out the user's actions on a media item. Sharing fetches the full image through Glide and
 * inserts it into the media store before offering it. Saving a filtered bitmap writes a JPEG to
 * the downloads folder and then sets it as wallpaper. Downloads of wallpapers and ringtones both
 * go through handleRingtone to the downloader, whose messages are posted back to the main thread.
 * Applying only opens the filter screen with the item, and toasts report every other outcome.
 */
package app.common.ui

import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import app.media.MediaDownloader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaItem
import com.mivitia.miui.ui.FilterActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * What the viewer, filter, gradient and ringtone screens do with an item: apply, download, share,
 * set as wallpaper, and download or set a ringtone. Java reaches it through INSTANCE.
 */
object MediaActions {
    /**
     * Opens the filter screen on the item, which applies it from there.
     */
    fun applyWallpaper(context: Context, item: MediaItem) {
        // The filter screen reads the item back from the INTENT_WALLPAPER extra; MediaItem is
        // Parcelable, so it can travel inside the intent.
        val intent = Intent(context, FilterActivity::class.java)
        intent.putExtra("INTENT_WALLPAPER", item)
        // The fade transition is applied only when context is an Activity; with any other context
        // the safe cast yields null and the default animation stays.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Hands the wallpaper to the downloader, as a ringtone is handed: it asks for the storage
     * permissions, saves the served file under Downloads/<app name> and toasts the outcome.
     */
    fun downloadWallpaper(context: Context, item: MediaItem) {
        // Passing false skips the write-settings check and tells the downloader not to set a
        // ringtone.
        handleRingtone(context, false, item)
    }

    /**
     * Fetches the image, puts it in the media store and offers it to the apps that take an image.
     */
    fun shareWallpaper(context: Context, item: MediaItem) {
        // The block runs only once Glide has the bitmap; a failed load toasts inside loadBitmap
        // and nothing is shared.
        loadBitmap(context, item) { bitmap ->
            val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName(item), null)
            // insertImage returns the new row's content URI as a string, or null when the insert
            // fails; on null the user is asked to try again and no chooser opens.
            if (path == null) {
                ContextUtils.showErrorToast(context, context.getString(R.string.try_again))
                return@loadBitmap
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The chooser title uses the raw file_name, while the store entry uses the trimmed or
            // generated name from fileName.
            context.startActivity(Intent.createChooser(intent, item.file_name))
        }
    }

    /**
     * The filtered image: saved under Downloads/<app name>, then set as the wallpaper.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        // The name is "wp_" plus the current time in milliseconds, and saveToDownloads adds
        // ".jpg". Saving swallows its own failures, so the wallpaper is still set when the copy
        // could not be written.
        saveToDownloads(context, bitmap, "wp_" + System.currentTimeMillis())
        setWallpaper(context, bitmap)
    }

    /**
     * Sets the bitmap as the wallpaper, hides the progress dialog and toasts the outcome.
     */
    fun setWallpaper(context: Context, bitmap: Bitmap) {
        try {
            // Only an IOException from setBitmap is caught, and it becomes the try-again toast.
            WallpaperManager.getInstance(context).setBitmap(bitmap)
            ContextUtils.showErrorToast(context, "Wallpaper applied")
        } catch (e: IOException) {
            e.printStackTrace()
            ContextUtils.showErrorToast(context, context.getString(R.string.try_again))
        }
    }

    /**
     * Downloads the ringtone; with [setAsRingtone] the downloader also makes it the default
     * ringtone, which needs the write-settings grant: without it the settings screen opens instead.
     */
    fun handleRingtone(context: Context, setAsRingtone: Boolean, item: MediaItem) {
        // The write-settings grant exists only from M on, so older versions go straight to the
        // download. On M or later without the grant, the app's settings page opens and the method
        // returns, so the user must start the action again.
        if (setAsRingtone && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))
            context.startActivity(intent)
            return
        }
        // Bound to the main looper whichever thread calls handleRingtone.
        val main = Handler(Looper.getMainLooper())
        // The downloader may report from a background thread, so the toasts go through the main
        // looper.
        MediaDownloader(context, item, setAsRingtone, object : MediaDownloader.DownloadListener {
            override fun showMessage(message: String) {
                main.post { ContextUtils.showErrorToast(context, message) }
            }

            override fun onFailure() {
                // Every failure maps to the same try-again toast; the downloader's own reason is
                // not shown.
                main.post { ContextUtils.showErrorToast(context, context.getString(R.string.try_again)) }
            }
        })
    }

    /**
     * A null or blank file_name, such as "  ", becomes "wp_" plus the current milliseconds. Any
     * other name loses its surrounding spaces, so " Sunset " gives "Sunset".
     */
    private fun fileName(item: MediaItem): String {
        val name = item.file_name
        return if (name.isNullOrBlank()) "wp_" + System.currentTimeMillis() else name.trim()
    }

    /**
     * Hands the fetched bitmap to [onReady] on the main thread; a failed fetch toasts instead.
     */
    private fun loadBitmap(context: Context, item: MediaItem, onReady: (Bitmap) -> Unit) {
        // A CustomTarget built without sizes asks Glide for the original size, so the shared image
        // is full resolution.
        Glide.with(context).asBitmap().load(item.url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onReady(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                ContextUtils.showErrorToast(context, context.getString(R.string.try_again))
            }

            // The target keeps no reference to the bitmap after onReady, so there is nothing to
            // release when Glide clears it.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * Saves a JPEG under Downloads/<app name>: through the media store from Q on, as a file
     * before.
     */
    private fun saveToDownloads(context: Context, bitmap: Bitmap, name: String) {
        // "wp_42" becomes "wp_42.jpg"; a name that already ends in ".jpg" is kept as it is.
        val displayName = if (name.endsWith(".jpg")) name else "$name.jpg"
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separator + context.getString(R.string.app_name)
                )
                val resolver = context.contentResolver
                // If the insert fails, the method returns quietly: nothing is written and no toast
                // is shown.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return
                // Quality 100 is the highest JPEG setting; use closes the stream even if compress
                // throws.
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                return
            }
            // Before Q the file goes to the fixed StorageConfig folder. If that folder is missing
            // and cannot be made, nothing is saved.
            val dir = File(StorageConfig.SAVE_PATH)
            if (!dir.exists() && !dir.mkdirs()) {
                return
            }
            val file = File(dir, displayName)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // The scan adds the new file to the media store so galleries list it.
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
        } catch (e: Exception) {
            // Every failure in either branch ends here with only a stack trace, so callers cannot
            // tell whether the save worked.
            e.printStackTrace()
        }
    }
}
