/*
 * The response model of the suggestion call, adding one message field to the outcome inherited
 * from BaseResponse.
 */
package app.wallpaper.data;

/**
 * Answer of the suggestion call; message is what the screen shows on success.
 */
public final class SuggestionResponse extends BaseResponse {
    private String message;

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
