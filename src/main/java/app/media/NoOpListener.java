/*
 * A stateless cancel listener with no behavior of its own, shared as INSTANCE.
 */
package app.media;

import downloader.OnCancelListener;

public final class NoOpListener implements OnCancelListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() {
    }
}
