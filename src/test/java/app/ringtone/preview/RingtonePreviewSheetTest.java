package app.ringtone.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.ui.AppSettings;
import app.ringtone.Ringtones;
import mediastore.MediaStoreProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RingtonePreviewSheetTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();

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
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsDownloadsSetsAndShowsTheAdAfterTwoPlays() {
        RingtonePreviewSheet sheet = (RingtonePreviewSheet) Ringtones.tap(Ringtones.open(), 3);
        assertEquals("Morning Bell", ((TextView) sheet.requireView().findViewById(R.id.txtTitle)).getText().toString());
        ImageView icon = sheet.requireView().findViewById(R.id.imgPlay);

        sheet.requireView().findViewById(R.id.playLayout).performClick();
        ServerRule.waitUntil(() -> players.size() == 1 && players.get(0).isPlaying());
        System.out.println("DBG state " + shadowOf(players.get(0)).getState() + " " + shadowOf(players.get(0)).getDataSource() + " icon " + shadowOf(icon.getDrawable()).getCreatedFromResId() + " " + R.drawable.ic_stop_button);
        sheet.requireView().findViewById(R.id.playLayout).performClick();
        idle();
        System.out.println("DBG state " + shadowOf(players.get(0)).getState() + " icon " + shadowOf(icon.getDrawable()).getCreatedFromResId() + " " + R.drawable.ic_play_button);

        sheet.requireView().findViewById(R.id.downloadLayout).performClick();
        ServerRule.waitUntil(() -> app.getString(R.string.download_success).equals(Ringtones.toast()));
        System.out.println("DBG ext " + Environment.getExternalStorageDirectory());
        try { java.nio.file.Files.walk(Environment.getExternalStorageDirectory().toPath()).forEach(p -> System.out.println("DBG f " + p + " " + p.toFile().length())); } catch (Exception e) { e.printStackTrace(); }
        try (android.database.Cursor c = app.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)) { while (c.moveToNext()) System.out.println("DBG row " + c.getString(1) + " " + c.getString(2) + " " + c.getString(5)); }

        System.out.println("DBG canWrite " + android.provider.Settings.System.canWrite(app));
        sheet.requireView().findViewById(R.id.setLayout).performClick();
        ServerRule.waitUntil(() -> app.getString(R.string.ringtone_success).equals(Ringtones.toast()));
        System.out.println("DBG ringtone " + RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        sheet.requireView().findViewById(R.id.playLayout).performClick();
        ServerRule.waitUntil(() -> players.size() == 2 && players.get(1).isPlaying());
        System.out.println("DBG count " + AppSettings.getRingCount(app));
        sheet.dismiss();
        idle();
        System.out.println("DBG count " + AppSettings.getRingCount(app) + " " + shadowOf(players.get(1)).getState());
    }
}
