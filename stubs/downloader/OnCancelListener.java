// Stand-in for a file-downloader library (its cancel listener), here because that library is not
// served.
package downloader;

public interface OnCancelListener {
    /**
     * The download was cancelled and its partial file removed. Does nothing unless overridden.
     */
    default void onCancel() {
    }
}
