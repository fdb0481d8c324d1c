/*
 * Downloads a media item's file into the shared Downloads folder, under a subfolder named after
 * the app, and can set it as the default ringtone. The constructor derives the request URL and
 * file name and then asks for storage permissions; the download starts only when they are granted,
 * and a denial shows an error toast. Before Android Q the Downloader library fetches the file.
 * From Q on, a background thread inserts a MediaStore Downloads entry and copies the URL's bytes
 * into it. Results reach the DownloadListener as success text or as onFailure.
 */
package app.media;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.BaseActivity;

import downloader.DownloadError;
import downloader.Downloader;
import downloader.OnDownloadListener;

import kotlin.io.ByteStreamsKt;

import permission.PermissionCallback;
import permission.PermissionRequest;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public final class MediaDownloader {
    private Context context;
    private MediaItem mediaItem;
    /**
     * Read only on the MediaStore path; when true, the saved entry becomes the default phone
     * ringtone.
     */
    private boolean ringtone;
    private final DownloadListener listener;

    /**
     * The item URL with every space replaced by "%20", so "a b.mp3" becomes "a%20b.mp3"; it is
     * used both to fetch the file and to look up its MIME type.
     */
    private String encodedUrl;
    /**
     * The item's file name with surrounding whitespace trimmed, used as the saved file's name on
     * both paths.
     */
    private String fileName;

    public MediaDownloader(Context context, MediaItem mediaItem, boolean ringtone, DownloadListener listener) {
        this.context = context;
        this.mediaItem = mediaItem;
        this.ringtone = ringtone;
        this.listener = listener;

        // requireNonNull throws if the item has no URL, so construction fails before any
        // permission request.
        encodedUrl = new Regex(" ")
                .replace(Objects.requireNonNull(mediaItem.getUrl()), "%20");

        this.fileName = StringsKt.trim(String.valueOf(mediaItem.getFile_name())).toString();

        // Construction itself starts the flow: check() requests the permissions, and the download
        // runs only from onPermissionGranted.
        PermissionRequest.with(context)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        startDownload();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        BaseActivity.Companion.showErrorToast(getContext(), getContext().getString(R.string.required_permission));
                    }
                })
                .setDeniedMessage(context.getString(R.string.reject_permission))
                .check();
    }

    private void startDownload() {
        download();
    }

    private void download() {
        // Older versions write straight into the public Downloads folder; newer ones go through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Saves to Downloads/<app name>/<fileName>; the start, pause and progress callbacks
            // are empty, so only completion and error reach the listener.
            Downloader.download(encodedUrl, Environment.DIRECTORY_DOWNLOADS + File.separator + context.getString(R.string.app_name), fileName)
                    .build().setOnStartOrResumeListener(() -> {
                    })
                    .setOnPauseListener(() -> {
                    })
                    .setOnCancelListener(NoOpListener.INSTANCE)
                    .setOnProgressListener(progress -> {
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            listener.showMessage(getContext().getString(R.string.download_success));
                        }

                        @Override
                        public void onError(DownloadError error) {
                            listener.onFailure();
                        }
                    });
        } else {
            // Opening the URL does network work, so it runs off the calling thread; a failure
            // here is reported to the listener.
            new Thread(() -> {
                try {
                    saveToMediaStore();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure();
                }
            }).start();
        }
    }

    /**
     * Takes the extension from the URL's path and maps it, so ".../a%20b.mp3" gives "mp3" and then
     * "audio/mpeg"; the result may be null and is stored as given.
     */
    private String getMimeType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(encodedUrl);
        return extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
    }

    private void saveToMediaStore() throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType());
        // The same Downloads/<app name> subfolder as the older path, expressed as a MediaStore
        // relative path.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + context.getString(R.string.app_name));

        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        // Creates the entry and returns its content Uri; a null result skips the copy and all
        // reporting.
        Uri downloadUri = resolver.insert(collection, contentValues);

        if (downloadUri != null) {

            // Both streams are closed by try-with-resources, before the observer is registered.
            try (InputStream in = new URL(encodedUrl).openStream();
                 OutputStream out = resolver.openOutputStream(downloadUri)) {
                // Copies the response body into the entry through an 8 * 1024 = 8192-byte buffer.
                ByteStreamsKt.copyTo(in, Objects.requireNonNull(out), 8 * 1024);
            } catch (IOException e) {
                // A failed download leaves no partial entry behind.
                resolver.delete(downloadUri, null, null);
                throw e;
            }
            // Reports the result once the saved entry changes; for ringtones it is also set as the default one.
            resolver.registerContentObserver(downloadUri, true, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    // Reported once, although the media scanner may change the entry again.
                    resolver.unregisterContentObserver(this);

                    if (isRingtone()) {
                        // The Uri handed to onChange is set as the default ringtone, and a
                        // ringtone-specific success message is sent instead of the download one.
                        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, uri);
                        listener.showMessage(getContext().getString(R.string.ringtone_success));
                    } else
                        listener.showMessage(getContext().getString(R.string.download_success));
                }
            });
            // The entry was written before the observer was registered, so its change is announced
            // here.
            resolver.notifyChange(downloadUri, null);
        }
    }

    /**
     * showMessage receives localized success text; onFailure comes from a failed download.
     */
    public interface DownloadListener {
        void showMessage(String message);

        void onFailure();
    }

    public final Context getContext() {
        return context;
    }

    public final DownloadListener getListener() {
        return listener;
    }

    public final boolean isRingtone() {
        return ringtone;
    }
}
