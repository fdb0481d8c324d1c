/*
 * The base class of the response models, holding the outcome flag and message that every subclass
 * inherits.
 */
package app.wallpaper.data;

/**
 * What every answer carries for the screens: whether the call succeeded and, if not, the message
 * to show. The repository's callbacks set both; the message is never null.
 */
public class BaseResponse {
    private boolean success;
    private String errorMessage = "";

    /**
     * The accessors are final, so no subclass can change how the outcome is read or set.
     */
    public final boolean isSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
