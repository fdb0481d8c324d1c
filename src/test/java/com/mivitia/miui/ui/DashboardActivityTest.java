package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private static DashboardActivity start() {
        System.setProperty("robolectric.createActivityContexts", "true");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DashboardActivity.class);
        intent.putExtra("INTENT_SINGLE_URL", "http://127.0.0.1:8089/files/wallpapers/northern_lights.png");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void switches() {
        DashboardActivity activity = start();
        Fragment wall = activity.getSupportFragmentManager().findFragmentByTag("wallpaper");
        assertNotNull(wall);
        assertTrue(wall.isVisible());
        activity.findViewById(R.id.txtRingtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ring = activity.getSupportFragmentManager().findFragmentByTag("ringtones");
        assertNotNull(ring);
        assertTrue(ring.isVisible());
    }
}
