/*
 * Wraps one WallpaperServer in a JUnit rule that starts it on a fixed port before and stops it
 * after. Two rules active at once would compete for that port.
 */
package com.mivitia.miui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import server.WallpaperServer;

/**
 * Runs the server stand-in on the port the app's server_url names, for one test class
 * (@ClassRule) or one test (@Rule), and lets a test wait for the app's answers.
 */
public class ServerRule extends ExternalResource {
    public final WallpaperServer server = new WallpaperServer();

    @Override
    protected void before() throws Throwable {
        server.start(8089);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs callbacks already posted to the main looper. The condition is
            // checked before the deadline, so a result that arrives on the last pass still counts.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // The pause gives background threads time to make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
