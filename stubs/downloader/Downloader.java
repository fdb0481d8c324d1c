// Stand-in for a file-downloader library, here because that library is not served. It downloads a
// URL over HTTP into a directory and file name, on a background thread, and reports on the main
// looper.
package downloader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: Downloader.download(url, dirPath, fileName).build(), its listeners, then
 * start(listener). A relative dirPath (such as Environment.DIRECTORY_DOWNLOADS + "/App") is taken
 * under the external storage directory.
 */
public final class Downloader {
    public interface OnStartOrResumeListener {
        void onStartOrResume();
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnProgressListener {
        void onProgress(Progress progress);
    }

    /**
     * Bytes received so far, and the whole length (-1 when the server does not say).
     */
    public static final class Progress {
        public final long currentBytes;
        public final long totalBytes;

        Progress(long currentBytes, long totalBytes) {
            this.currentBytes = currentBytes;
            this.totalBytes = totalBytes;
        }
    }

    public static final class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Downloader build() {
            return new Downloader(this);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnStartOrResumeListener startOrResumeListener;
    private OnCancelListener cancelListener;
    private OnProgressListener progressListener;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    private Downloader(Builder builder) {
        this.url = builder.url;
        File dir = new File(builder.dirPath);
        if (!dir.isAbsolute()) {
            dir = new File(Environment.getExternalStorageDirectory(), builder.dirPath);
        }
        this.file = new File(dir, builder.fileName);
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public Downloader setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.startOrResumeListener = listener;
        return this;
    }

    /**
     * This downloader has no pause, so the listener is never called.
     */
    public Downloader setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public Downloader setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public Downloader setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * Starts the transfer on its own thread. The listener hears completion or the error on the
     * main looper; a cancelled download reports only to the cancel listener.
     */
    public void start(OnDownloadListener listener) {
        if (startOrResumeListener != null) {
            main.post(startOrResumeListener::onStartOrResume);
        }
        new Thread(() -> run(listener), "Downloader " + file.getName()).start();
    }

    /**
     * Stops the transfer, removes the partial file and tells the cancel listener.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private void run(OnDownloadListener listener) {
        DownloadError error = null;
        try {
            HttpURLConnection open = (HttpURLConnection) new URL(url).openConnection();
            connection = open;
            open.setConnectTimeout(20000);
            open.setReadTimeout(20000);
            int code = open.getResponseCode();
            if (code >= 400) {
                error = new DownloadError(true, code, open.getResponseMessage());
            } else {
                transfer(open);
            }
        } catch (IOException e) {
            error = new DownloadError(false, 0, String.valueOf(e.getMessage()));
        } finally {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }
        if (cancelled) {
            file.delete();
            if (cancelListener != null) {
                main.post(cancelListener::onCancel);
            }
        } else if (error != null) {
            file.delete();
            DownloadError failure = error;
            main.post(() -> listener.onError(failure));
        } else {
            main.post(listener::onDownloadComplete);
        }
    }

    private void transfer(HttpURLConnection open) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        long total = open.getContentLengthLong();
        long received = 0;
        byte[] buffer = new byte[8192];
        // The file is always opened from its first byte and no Range header is sent, so a partial
        // file left by an earlier attempt is written over from the start, unlike the downloader
        // library, which can resume such a file from where it stopped.
        try (InputStream in = open.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                received += read;
                if (progressListener != null) {
                    Progress progress = new Progress(received, total);
                    OnProgressListener progressTo = progressListener;
                    main.post(() -> progressTo.onProgress(progress));
                }
            }
        }
    }
}
