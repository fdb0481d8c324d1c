/*
 * Runs the nested Start test through JUnitCore from a plain main method, with a WallpaperServer up
 * for the whole run. main stops the server whether or not the test passes, then prints any failure
 * traces. Start registers the media store provider, resolves the launcher activity, and keeps
 * starting whichever in-app activity the current one asks for.
 */
package com.mivitia.miui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.WallpaperServer;

/**
 * The start command (README, "Start"): runs the server stand-in, then launches the app in
 * Robolectric as Android's launcher does, follows the activities it starts until it settles,
 * prints the activity on screen and writes a PNG of it to target/start.png.
 */
public final class AppLauncher {
    static final File PNG = new File("target", "start.png");
    /** The app has settled when no activity has started for this long. */
    static final long QUIET_MILLIS = 3_000;
    /**
     * Upper bound on the whole follow loop, so an app that keeps starting activities still ends.
     */
    static final long MAX_MILLIS = 60_000;

    public static void main(String[] args) throws Exception {
        // Set before the Robolectric runner is created, so it applies to this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        WallpaperServer server = new WallpaperServer();
        server.start(8089);
        Result result;
        try {
            result = new JUnitCore().run(Start.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println("The start failed:");
            System.out.println(failure.getTrace());
        }
        // OkHttp's and Robolectric's worker threads would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void launch() throws Exception {
            app.ringtone.Ringtones.registerTones();
            Application app = RuntimeEnvironment.getApplication();
            // Registers the provider under the MediaStore authority, so the app's media store
            // queries reach it.
            Robolectric.setupContentProvider(mediastore.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Resolves the app's own launcher activity as a home screen would. If there is no
            // launcher entry this is null and the next line fails.
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Activity activity = start(intent);

            long begin = System.currentTimeMillis();
            long quietSince = begin;
            // The loop ends after three quiet seconds or sixty seconds in all. For example, starts
            // at 1 s and 2.5 s end the loop near 5.5 s.
            while (System.currentTimeMillis() - quietSince < QUIET_MILLIS
                    && System.currentTimeMillis() - begin < MAX_MILLIS) {
                shadowOf(Looper.getMainLooper()).idle();
                // Only the newest activity is checked, and starts aimed at other packages are
                // ignored, since only this app's classes can be built here.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName()
                            + (next.getExtras() != null ? " " + next.getExtras() : ""));
                    activity = start(next);
                    quietSince = System.currentTimeMillis();
                }
                // Leaves time between idles for background threads, such as network callbacks, to
                // post to the main looper.
                Thread.sleep(50);
            }

            System.out.println("On screen: " + activity.getClass().getName() + " (title \"" + activity.getTitle() + "\")");
            View decor = activity.getWindow().getDecorView();
            // The decor view must already be laid out, because Bitmap.createBitmap rejects a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            PNG.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(PNG)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + PNG + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }

        private static Activity start(Intent intent) throws ClassNotFoundException {
            // Throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Starting " + type.getName());
            // setup takes the activity through create, start, resume and becoming visible, so it
            // is drawn and can start others.
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }
}
