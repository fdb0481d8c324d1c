/*
 * A callback with one method, so it can be given as a lambda.
 */
package app.wallpaper.data;

/**
 * Receives the message of a failed request from the presenters.
 */
public interface ErrorListener {
    void showError(String error);
}
