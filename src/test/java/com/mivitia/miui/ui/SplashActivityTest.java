/*
 * Launches the splash as the launcher would and checks the three ways it ends. Online, it shows
 * progress, ignores Back and opens the dashboard with the day's wallpaper URL. Offline, it shows a
 * retry control leading to the gradient maker. After a failed server call, it hides progress and
 * shows the error. launch and nextStarted are static so other test classes reuse them to drive the
 * splash against their own server states.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A fresh server per test, so stopping it in one test does not reach the others.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The launcher's intent: the manifest's MAIN/LAUNCHER activity. */
    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the same intent a launcher would send; it is null when no launcher activity is
        // declared.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
    }

    static Intent nextStarted(SplashActivity activity) {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep what it read; getNextStartedActivity takes the intent off
        // the queue, so the first non-null read must be stored.
        ServerRule.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString();
    }

    @Test
    public void onlineShowsProgressAndOpensDashboardWithTheDayWallpaper() {
        // Only created, so the observer below can be added before onResume runs.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).create();
        SplashActivity activity = controller.get();
        View progress = activity.findViewById(R.id.progressBar);
        boolean[] loading = new boolean[1];
        // Runs right after onResume has asked the server, before its answer can arrive.
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                // Back is pressed while the answer is still pending, and the activity must still
                // be alive right after.
                activity.onBackPressed();
                loading[0] = progress.getVisibility() == View.VISIBLE && !activity.isFinishing();
            }
        });
        // Drives the remaining lifecycle by hand; the observer fires during resume.
        controller.start().postCreate(null).resume().visible();
        assertTrue("progress shown and Back ignored while loading", loading[0]);

        Intent started = nextStarted(activity);
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/files/wallpapers/northern_lights.png", started.getStringExtra("INTENT_SINGLE_URL"));
        // Once the answer arrives, progress is hidden and the splash finishes, so Back cannot
        // return to it.
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsRetryThatOpensGradientMakerAndBackCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash see no connection at launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity activity = launch();
        View retry = activity.findViewById(R.id.txtGradient);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("No internet connection", toastText());

        retry.performClick();
        assertEquals(GradientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Offline, Back does finish, unlike while loading.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCallHidesProgressAndShowsItsMessageWithRetry() {
        // Stopped before launch so the first request cannot connect.
        serverRule.server.stop();
        SplashActivity activity = launch();
        View retry = activity.findViewById(R.id.txtGradient);
        ServerRule.waitUntil(() -> retry.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The toast carries the connection error, which names the server's host and port.
        assertTrue(toastText(), toastText().contains("127.0.0.1:8089"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
