/*
 * Base for the wallpaper-screen tests. Before each test it registers MediaStoreProvider under the
 * media store authority, so the app's downloads land where tests can query them. After each test
 * it tears Glide down and closes and clears the WallWaveDatabase singleton. Static helpers read
 * the latest toast's text, deny a pending permission request, predict a served image's colour, and
 * compare colours loosely. wallpaper() returns the bitmap given to the WallpaperManager shadow.
 */
package com.mivitia.miui.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.database.WallWaveDatabase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import mediastore.MediaStoreProvider;

/** What the tests of the wallpaper screens share: the host's media store, resets of the app's stores, readers. */
abstract class ExploreTestSupport {
    static final String FILES = "http://127.0.0.1:8089/files/wallpapers/";
    /**
     * The same three permissions, in the same order, that the dashboard requests.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.SET_WALLPAPER", "android.permission.READ_EXTERNAL_STORAGE"};

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeStores() {
        Glide.tearDown();
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    /** The solid colour the server stand-in paints the image of that name with. */
    static int serverColour(String name) {
        // The hue comes from the name's hash, with the sign bit masked off so the remainder is
        // never negative, then taken into 0..359 degrees. Saturation and brightness are fixed. For
        // example, a hash of 725 gives 725 % 360 = 5, so the hue is 5/360.
        return java.awt.Color.HSBtoRGB(((name.hashCode() & 0x7fffffff) % 360) / 360f, 0.6f, 0.85f);
    }

    /** Equal colours, give or take JPEG's rounding. */
    static boolean close(int a, int b) {
        // Shifts 0, 8 and 16 pick blue, green and red, and alpha is ignored. Each channel may
        // differ by at most 8. For example, a red of 200 against 209 differs by 9 and fails.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    /** The text of the app's latest toast (its own layout), or null. */
    static String toastText() {
        // Returns null when no toast was shown or when the toast has no custom view. A waiting
        // caller comparing with equals then simply keeps waiting.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        // The text comes from txtTopError in the app's own toast layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString();
    }

    /** Answers the app's permission request with a denial. */
    static void deny(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Builds one denial per requested permission and delivers them straight to the activity's
        // callback with the request code the activity used.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    Bitmap wallpaper() {
        // Null until the app sets a system wallpaper, which is why tests use it as their wait
        // condition.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }
}
