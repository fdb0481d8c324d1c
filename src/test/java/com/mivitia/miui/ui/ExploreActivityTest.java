package com.mivitia.miui.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreActivityTest extends ExploreTestSupport {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private static ExploreActivity start(Intent intent) {
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    /** The word on a button: the label laid over it. */
    private static String word(View button) {
        return ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getText().toString();
    }

    private File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + "/" + name);
    }

    @Test
    public void listStartsAtThePositionAndTheButtonsActOnThePageShown() throws Exception {
        ArrayList<MediaItem> set = new ArrayList<>();
        for (String name : new String[]{"northern_lights", "forest_path", "mountain_lake"}) {
            set.add(new MediaItem(name, "", FILES + name + ".png", set.size()));
        }
        // As the category grid and the explore tab open the viewer.
        ExploreActivity activity = start(new Intent(app, ExploreActivity.class)
                .putExtra("INTENT_WALLPAPER_POSITION", 1).putParcelableArrayListExtra("INTENT_WALLPAPER_SET", set));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View apply = activity.findViewById(R.id.imageSet);
        View download = activity.findViewById(R.id.imageDownload);
        View share = activity.findViewById(R.id.imageFilter);
        assertEquals("Apply Download Share", word(apply) + " " + word(download) + " " + word(share));

        apply.performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("forest_path", ((MediaItem) filter.getParcelableExtra("INTENT_WALLPAPER")).getFile_name());

        pager.setCurrentItem(2);
        download.performClick();
        ServerRule.waitUntil(() -> toastText() != null);
        assertEquals(app.getString(R.string.download_success), toastText());
        Bitmap saved = BitmapFactory.decodeFile(downloaded("mountain_lake.jpg").getPath());
        assertEquals(360, saved.getWidth());
        assertTrue(close(serverColour("mountain_lake"), saved.getPixel(180, 320)));

        share.performClick();
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(close(serverColour("mountain_lake"), BitmapFactory.decodeStream(in).getPixel(180, 320)));
        }
    }

    @Test
    public void singleUrlGivesOnePageNamedFromTheUrlAndAFailedFetchSavesNothing() {
        // As the day's wallpaper opens the viewer.
        ExploreActivity activity = start(new Intent(app, ExploreActivity.class).putExtra("INTENT_SINGLE_URL", FILES + "northern_lights.png"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        activity.findViewById(R.id.imageSet).performClick();
        MediaItem item = shadowOf(activity).getNextStartedActivity().getParcelableExtra("INTENT_WALLPAPER");
        assertEquals("northern_lights", item.getFile_name());
        assertEquals(FILES + "northern_lights.png", item.getUrl());

        // The server has no such file: the download only says to try again.
        ExploreActivity missing = start(new Intent(app, ExploreActivity.class).putExtra("INTENT_SINGLE_URL", FILES + "gone"));
        missing.findViewById(R.id.imageDownload).performClick();
        ServerRule.waitUntil(() -> toastText() != null);
        assertEquals(app.getString(R.string.try_again), toastText());
        assertFalse(downloaded("gone.jpg").exists());
    }
}
