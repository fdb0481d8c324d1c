/*
 * Tests ExploreActivity, a pager of wallpapers that opens either from a list with a start position
 * or from a single URL, and its apply, download and share buttons. Each test builds the activity
 * from an intent carrying the extras the app's screens pass. Results are read from shadows:
 * started intents, the latest toast, and the rows of the Downloads collection served by the
 * provider that ExploreTestSupport registers. ServerRule serves the image files under FILES.
 * Downloads and shares complete after the click returns, so those checks wait for their results.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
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
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreActivityTest extends ExploreTestSupport {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private static ExploreActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before any click.
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    /** The word on a button: the label laid over it. */
    private static String word(View button) {
        // The label is the second child of the button's parent.
        return ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getText().toString();
    }

    /** The media store's downloads, each as its display name and file. */
    private Map<String, File> downloads() {
        // A TreeMap keeps the names sorted and holds one file per display name, so a repeated name
        // keeps the last row read.
        Map<String, File> files = new TreeMap<>();
        // Null projection, selection and sort return every column of every row. try-with-resources
        // closes the cursor.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext()) {
                files.put(rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)),
                        new File(rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))));
            }
        }
        return files;
    }

    @Test
    public void listStartsAtThePositionAndTheButtonsActOnThePageShown() throws Exception {
        ArrayList<MediaItem> set = new ArrayList<>();
        for (String name : new String[]{"northern_lights", "forest_path", "mountain_lake"}) {
            // Each item's id is its index in the list (0, 1, 2), its thumbnail is empty, and its
            // URL is the served PNG of that name.
            set.add(new MediaItem(name, "", FILES + name + ".png", set.size()));
        }
        // As the category grid and the explore tab open the viewer.
        ExploreActivity activity = start(new Intent(app, ExploreActivity.class)
                .putExtra("INTENT_WALLPAPER_POSITION", 1).putParcelableArrayListExtra("INTENT_WALLPAPER_SET", set));
        // Start position 1 picks forest_path, the item that apply must pass on below.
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
        // Apply opens FilterActivity with the MediaItem of the page shown, not of the first page.
        assertEquals("forest_path", ((MediaItem) filter.getParcelableExtra("INTENT_WALLPAPER")).getFile_name());

        // Download asks for the storage permissions: denied, only the message shows.
        pager.setCurrentItem(2);
        // Page 2 is mountain_lake, so both downloads below concern that file.
        download.performClick();
        deny(activity);
        assertEquals(app.getString(R.string.required_permission), toastText());
        // A denied request leaves no row in the media store.
        assertTrue(downloads().isEmpty());
        // Granted, the served file is saved byte for byte under the wallpaper's name.
        shadowOf(app).grantPermissions(PERMISSIONS);
        download.performClick();
        ServerRule.waitUntil(() -> app.getString(R.string.download_success).equals(toastText()));
        // The entry is named after the wallpaper with the .png extension of its URL.
        File saved = downloads().get("mountain_lake.png");
        try (InputStream served = new URL(FILES + "mountain_lake.png").openStream()) {
            // The saved bytes must equal the served bytes, so any re-encoding during the download
            // fails this check.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }

        shadowOf(activity).clearNextStartedActivities();
        share.performClick();
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the real send intent travels in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // One pixel of the shared image is compared loosely with the colour served for
            // mountain_lake, which allows for re-encoding.
            assertTrue(close(serverColour("mountain_lake"), BitmapFactory.decodeStream(in).getPixel(180, 320)));
        }
    }

    @Test
    public void aDownloadThatFailsSaysTryAgainAndLeavesNoEntry() {
        // No file by this name is served, so the download fails.
        ExploreActivity activity = start(new Intent(app, ExploreActivity.class).putExtra("INTENT_SINGLE_URL", FILES + "missing.png"));
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.imageDownload).performClick();
        ServerRule.waitUntil(() -> app.getString(R.string.try_again).equals(toastText()));
        // A failed download must leave no entry behind.
        assertTrue(downloads().isEmpty());
    }

    @Test
    public void singleUrlGivesOnePageNamedFromTheUrl() {
        // As the day's wallpaper opens the viewer.
        ExploreActivity activity = start(new Intent(app, ExploreActivity.class).putExtra("INTENT_SINGLE_URL", FILES + "northern_lights.png"));
        // A single URL gives exactly one page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        activity.findViewById(R.id.imageSet).performClick();
        MediaItem item = shadowOf(activity).getNextStartedActivity().getParcelableExtra("INTENT_WALLPAPER");
        // The name is the last path segment of the URL without its .png.
        assertEquals("northern_lights", item.getFile_name());
        assertEquals(FILES + "northern_lights.png", item.getUrl());
    }
}
