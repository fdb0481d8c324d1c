// Stand-in for a file-downloader library (its error), here because that library is not served.
package downloader;

/**
 * Why a download failed: the server answered with an error code, or the connection or the file
 * failed.
 */
public final class DownloadError {
    private final boolean serverError;
    private final int responseCode;
    private final String message;

    DownloadError(boolean serverError, int responseCode, String message) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }

    /**
     * The HTTP code for a server error, else 0.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return (serverError ? "server error " + responseCode : "connection error") + ": " + message;
    }
}
