package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreActivityTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    static final String FILES = "http://127.0.0.1:8089/files/wallpapers/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeGlide() {
        Glide.tearDown();
    }

    /** The solid colour the server stand-in paints the image of that name with. */
    static int serverColour(String name) {
        return java.awt.Color.HSBtoRGB(((name.hashCode() & 0x7fffffff) % 360) / 360f, 0.6f, 0.85f);
    }

    static boolean close(int a, int b) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static ExploreActivity start(Intent intent) {
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString();
    }

    /** The word shown on a button: the label laid over it. */
    private static String word(View button) {
        return ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void listStartsAtThePositionAndTheButtonsActOnThePageShown() throws Exception {
        ArrayList<MediaItem> set = new ArrayList<>();
        for (String name : new String[]{"northern_lights", "forest_path", "mountain_lake"}) {
            set.add(new MediaItem(name, "", FILES + name + ".png", set.size()));
        }
        // As the category grid and the explore tab open the viewer.
        Intent intent = new Intent(app, ExploreActivity.class).putExtra("INTENT_WALLPAPER_POSITION", 1)
                .putParcelableArrayListExtra("INTENT_WALLPAPER_SET", set);
        ExploreActivity activity = start(intent);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View apply = activity.findViewById(R.id.imageSet);
        View download = activity.findViewById(R.id.imageDownload);
        View share = activity.findViewById(R.id.imageFilter);
        assertEquals("Apply", word(apply));
        assertEquals("Download", word(download));
        assertEquals("Share", word(share));

        apply.performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("forest_path", ((MediaItem) filter.getParcelableExtra("INTENT_WALLPAPER")).getFile_name());

        pager.setCurrentItem(2);
        download.performClick();
        ServerRule.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.download_success), toastText());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + "/mountain_lake.jpg");
        Bitmap downloaded = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(360, downloaded.getWidth());
        assertTrue(close(serverColour("mountain_lake"), downloaded.getPixel(180, 320)));

        share.performClick();
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertTrue(close(serverColour("mountain_lake"), shared.getPixel(180, 320)));
        }
    }

    @Test
    public void singleUrlGivesOnePageNamedFromTheUrlAndAFailedFetchSavesNothing() {
        Intent intent = new Intent(app, ExploreActivity.class).putExtra("INTENT_SINGLE_URL", FILES + "northern_lights.png");
        ExploreActivity activity = start(intent);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        activity.findViewById(R.id.imageSet).performClick();
        MediaItem item = shadowOf(activity).getNextStartedActivity().getParcelableExtra("INTENT_WALLPAPER");
        assertEquals("northern_lights", item.getFile_name());
        assertEquals(FILES + "northern_lights.png", item.getUrl());

        // The server has no such file: the download only says to try again.
        ExploreActivity missing = start(new Intent(app, ExploreActivity.class).putExtra("INTENT_SINGLE_URL", FILES + "gone"));
        missing.findViewById(R.id.imageDownload).performClick();
        ServerRule.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.try_again), toastText());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name));
        assertFalse(new File(folder, "gone.jpg").exists());
    }
}
