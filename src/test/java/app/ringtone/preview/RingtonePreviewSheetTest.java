/*
 * Drives the ringtone preview sheet through play, stop, download and set-as-ringtone, against the
 * test server, a media store provider and ShadowMediaPlayer. host registers the tones, records
 * every MediaPlayer created in players in creation order, installs the media store and grants
 * storage. resetCount then zeroes the stored play count. Each play that starts adds one to the
 * count. Dismissing after two or three plays resets it to zero, while one play, a failed load or a
 * sheet closed while loading leaves it as it was. The last test covers the offline,
 * ungranted-settings and denied-storage paths.
 */
package app.ringtone.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.ui.AppSettings;
import app.ringtone.Ringtones;
import mediastore.MediaStoreProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtonePreviewSheetTest {
    /**
     * The tone at position 3 of the server's list; the first test plays and downloads it and
     * compares its bytes.
     */
    private static final String BELL = "http://127.0.0.1:8089/files/ringtones/morning_bell.wav";

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Indexes into this list follow creation order across the whole test, failed players included.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The dashboard's ringtone page sizes its banner from the activity's display (activity contexts only). */
    @BeforeClass
    public static void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void defaultContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    @Before
    public void host() {
        Ringtones.registerTones();
        // The create listener fills players, which is how the tests reach the players the sheet
        // creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers the media store provider under the real authority, so the app's inserts and
        // the queries below reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // With storage granted up front, download and set run without a permission request; the
        // last test revokes it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void resetCount() {
        // Puts the stored play count back to zero after each test.
        AppSettings.setRingCount(app, 0);
    }

    private void writeSettings(int mode) {
        // Sets the app-op that decides whether this app may write system settings; MODE_ERRORED
        // makes set ask for the right first.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private static void click(Fragment sheet, int id) {
        sheet.requireView().findViewById(id).performClick();
        // Idles the main looper so the work the click posted runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(Fragment sheet) {
        // The resource id the play icon was created from tells the play and stop states apart.
        return shadowOf(((ImageView) sheet.requireView().findViewById(R.id.imgPlay)).getDrawable()).getCreatedFromResId();
    }

    /** The media store's downloads, as display name and file. */
    private List<File> downloads(List<String> names) {
        // names is filled in the same order as the returned files, so index i of both describes
        // one download.
        List<File> files = new ArrayList<>();
        try (Cursor rows = app.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext()) {
                names.add(rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
                files.add(new File(rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))));
            }
        }
        return files;
    }

    /** The file of the media store row at uri. */
    private String rowFile(Uri uri) {
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            return row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        }
    }

    private static byte[] served() throws Exception {
        // Fetches the served bytes directly, to compare with what the app saved.
        try (InputStream in = new URL(BELL).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void playsStopsDownloadsSetsAfterTheGrantAndShowsTheAdAfterTwoPlays() throws Exception {
        // Position 3 is Morning Bell, the tone BELL points at.
        Fragment sheet = Ringtones.tap(Ringtones.open(), 3);
        assertEquals("Morning Bell", ((TextView) sheet.requireView().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(R.style.CustomBottomSheetDialogTheme, ((RingtonePreviewSheet) sheet).getTheme());

        click(sheet, R.id.playLayout);
        // Loading happens off the click, so the test waits for the first player to exist and
        // report playing.
        ServerRule.waitUntil(() -> players.size() == 1 && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(BELL), shadowOf(players.get(0)).getDataSource());
        assertEquals(R.drawable.ic_stop_button, icon(sheet));
        // A second tap on the same control stops playback and releases the player, which leaves it
        // in the END state.
        click(sheet, R.id.playLayout);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.drawable.ic_play_button, icon(sheet));
        assertEquals(1, AppSettings.getRingCount(app));

        click(sheet, R.id.downloadLayout);
        // The end of the download is awaited through its success toast.
        ServerRule.waitUntil(() -> app.getString(R.string.download_success).equals(Ringtones.toast()));
        List<String> names = new ArrayList<>();
        List<File> files = downloads(names);
        assertEquals(1, files.size());
        // startsWith allows for anything appended after the title in the display name.
        assertTrue(names.get(0), names.get(0).startsWith("Morning Bell"));
        assertArrayEquals(served(), Files.readAllBytes(files.get(0).toPath()));

        // Without the right, set opens the write-settings screen and finishes when it comes back granted.
        writeSettings(AppOpsManager.MODE_ERRORED);
        click(sheet, R.id.setLayout);
        ShadowActivity activity = shadowOf(sheet.requireActivity());
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // The settings screen is opened for this package only, through a package data URI.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // The right is granted before the result arrives, as it would be on that screen.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // RESULT_OK resumes the pending set, which downloads the tone again and makes the new file
        // the ringtone.
        activity.receiveResult(settings.intent, Activity.RESULT_OK, null);
        ServerRule.waitUntil(() -> app.getString(R.string.ringtone_success).equals(Ringtones.toast()));
        files = downloads(names);
        // Set saves its own copy, so the store now holds two files and the new one is second.
        assertEquals(2, files.size());
        assertArrayEquals(served(), Files.readAllBytes(files.get(1).toPath()));
        Uri set = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone URI points at the media store row of that second file.
        assertEquals(files.get(1).getPath(), rowFile(set));

        click(sheet, R.id.playLayout);
        ServerRule.waitUntil(() -> players.size() == 2 && players.get(1).isPlaying());
        assertEquals(2, AppSettings.getRingCount(app));
        ((RingtonePreviewSheet) sheet).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        // Dismissing ends the playing player and, with two plays counted, resets the count to
        // zero.
        assertEquals(0, AppSettings.getRingCount(app));
    }

    @Test
    public void aToneThatFailsToLoadOrASheetClosedWhileLoadingStartsNothingAndThreePlaysStillShowTheAd() {
        Fragment ringtones = Ringtones.open();
        // Makes preparing BELL throw, so the sheet's load fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(BELL), new IOException("unreachable"));
        Fragment failing = Ringtones.tap(ringtones, 3);
        click(failing, R.id.playLayout);
        // Waits until the fragment tagged CustomProgressBar is gone, which marks the end of the
        // failed load.
        ServerRule.waitUntil(() -> failing.getParentFragmentManager().findFragmentByTag("CustomProgressBar") == null);
        // The failed player is released, the icon stays on play and the count is not raised.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.drawable.ic_play_button, icon(failing));
        assertEquals(0, AppSettings.getRingCount(app));
        ((RingtonePreviewSheet) failing).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Three plays in one sheet: closing it still shows the ad, which resets the count.
        Fragment sheet = Ringtones.tap(ringtones, 0);
        for (int played = 1; played <= 3; played++) {
            click(sheet, R.id.playLayout);
            // played starts at 1 because index 0 is the failed player, so pass 1 uses index 1.
            MediaPlayer player = players.get(played);
            ServerRule.waitUntil(player::isPlaying);
            click(sheet, R.id.playLayout);
        }
        assertEquals(3, AppSettings.getRingCount(app));
        ((RingtonePreviewSheet) sheet).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Three plays counted, so dismissing resets the count.
        assertEquals(0, AppSettings.getRingCount(app));

        // Closed before its tone has loaded: the load that comes after starts nothing.
        List<Runnable> loads = new ArrayList<>();
        // From here on AsyncTask work is collected instead of run, so the load is held until after
        // the sheet is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Fragment closed = Ringtones.tap(ringtones, 1);
        click(closed, R.id.playLayout);
        ((RingtonePreviewSheet) closed).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the held load after dismissal; the sheet must release the player instead of
        // starting it.
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the fifth player: the failed one, three plays, then this one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(4)).getState());
        assertEquals(0, AppSettings.getRingCount(app));
    }

    @Test
    public void offlinePlayUngrantedSetDeniedStorageAndOnePlayLeaveNothingDone() {
        Fragment sheet = Ringtones.tap(Ringtones.open(), 0);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(sheet, R.id.playLayout);
        assertEquals(app.getString(R.string.no_internet_title), Ringtones.toast());
        // Offline, the sheet shows the no-internet toast and never creates a player.
        assertTrue(players.isEmpty());
        assertEquals(R.drawable.ic_play_button, icon(sheet));
        shadowOf(connectivity).setActiveNetworkInfo(online);

        writeSettings(AppOpsManager.MODE_ERRORED);
        click(sheet, R.id.setLayout);
        ShadowActivity activity = shadowOf(sheet.requireActivity());
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        // Clears started activities so the null check below sees only what the cancelled result
        // starts.
        activity.clearNextStartedActivities();
        // Cancelling leaves the right ungranted, so no activity starts, nothing is downloaded and
        // no ringtone is set.
        activity.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getNextStartedActivity());
        assertTrue(downloads(new ArrayList<>()).isEmpty());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // Storage denied when asked: only the message, nothing saved.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(sheet, R.id.downloadLayout);
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        // The result is passed to the activity by hand, with both permissions denied in the order
        // they were requested.
        sheet.requireActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.required_permission), Ringtones.toast());
        assertTrue(downloads(new ArrayList<>()).isEmpty());

        // A single counted play is kept on dismiss, unlike two or three, and the sheet is still
        // removed.
        AppSettings.setRingCount(app, 1);
        ((RingtonePreviewSheet) sheet).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSettings.getRingCount(app));
        assertFalse(sheet.isAdded());
    }
}
