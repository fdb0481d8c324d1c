// Stand-in for a file-downloader library (its listener), here because that library is not served.
package downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
