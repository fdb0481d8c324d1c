/*
 * Checks the maintenance screen's texts and status-bar colour, and that launching the splash while
 * the test server is in a maintenance mode routes there. The server rule is a class rule, so one
 * server serves both tests and its maintenance mode carries over between them; the second test
 * sets it back to off at the end.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {
    @ClassRule
    public static ServerRule serverRule = new ServerRule();

    @Test
    public void showsTitleAndTextWithItsStatusBarColour() {
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();

        assertEquals("Under maintenance", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("We are improving the app. Please come back in a little while.",
                ((TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
        assertEquals(Color.parseColor("#AF1D38"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void startEndsOnMaintenanceWhenTheServerIsUnderDevelopmentOrAnswers503() {
        // Each mode runs the whole launch, and the mode string is the assertion message so a
        // failure names it.
        for (String mode : new String[] {"under_dev", "503"}) {
            serverRule.server.setMaintenance(mode);
            SplashActivity splash = SplashActivityTest.launch();
            Intent started = SplashActivityTest.nextStarted(splash);
            assertEquals(mode, MaintenanceActivity.class.getName(), started.getComponent().getClassName());
            // Masking with both flags checks that both are set: a result with only NEW_TASK gives
            // a different value and fails.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // The maintenance answer reaches the splash as an error without a message: no toast.
            assertEquals(View.VISIBLE, splash.findViewById(R.id.txtGradient).getVisibility());
            // The toast count runs over the whole test, so zero holds across both modes.
            assertEquals(0, ShadowToast.shownToastCount());

            // Built from the intent the splash started, so the screen opens as the splash asked.
            MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class, started).setup().get();
            assertEquals(Color.parseColor("#AF1D38"), activity.getWindow().getStatusBarColor());
        }
        // Set back so later tests on this shared server find it answering normally.
        serverRule.server.setMaintenance("off");
    }
}
