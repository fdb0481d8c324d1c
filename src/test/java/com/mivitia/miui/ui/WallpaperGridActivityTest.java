/*
 * Robolectric tests, with native graphics, of the wallpaper grid for one category. Each test
 * builds the activity from an intent that carries a MediaCategory and waits for the ServerRule's
 * server to fill the RecyclerView. It then taps tiles or the share menu and checks the intents the
 * activity starts. Started intents are taken one by one from the activity's shadow, so each check
 * reads the next one in order.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaCategory;
import com.mivitia.miui.model.MediaItem;

import app.fragments.Dashboards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGridActivityTest extends ExploreTestSupport {
    @Rule
    public final ServerRule server = new ServerRule();

    /** As AppNavigator opens the grid of a tapped category. */
    private WallpaperGridActivity open(int id, String displayName) {
        MediaCategory category = new MediaCategory();
        category.setId(id);
        category.setDisplay_name(displayName);
        Intent intent = new Intent(app, WallpaperGridActivity.class).putExtra("WALL_CATEGORY", category);
        // setup() drives the activity to resumed and visible, so loading has begun when this
        // returns.
        return Robolectric.buildActivity(WallpaperGridActivity.class, intent).setup().get();
    }

    private static String title(WallpaperGridActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static Intent tap(WallpaperGridActivity activity, RecyclerView list, int row) {
        // A row gets a view holder only once the adapter is filled and layout has placed it, so
        // callers scroll a distant row into place first.
        ServerRule.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Taking the started intent also removes it from the shadow, so a later share check sees
        // only its own intent.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), viewer.getComponent().getClassName());
        return viewer;
    }

    @Test
    public void showsTheCategoryOpensTheTappedWallpaperAndSharesASnapshot() throws Exception {
        WallpaperGridActivity activity = open(21, "Nature");
        // The display name gets " Wallpapers" added.
        assertEquals("Nature Wallpapers", title(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        Intent viewer = tap(activity, list, 1);
        // Row 1 of 3 hands the viewer its position and the whole three-item set, not just the
        // tapped item.
        assertEquals(1, viewer.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = viewer.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        assertEquals("forest_path", set.get(1).getFile_name());
        assertEquals(3, set.size());

        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView tile = cell.findViewById(R.id.imageView);
        // The snapshot is taken only once the first tile shows its thumbnail as a bitmap, or the
        // colour check below could not match.
        ServerRule.waitUntil(() -> tile.getDrawable() instanceof BitmapDrawable);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Nature Wallpapers\nFor more wallpapers, download Wallwave app\n"
                + "http://play.google.com/store/apps/details?id=com.mivitia.miui", share.getStringExtra(Intent.EXTRA_TEXT));
        Bitmap snapshot;
        try (InputStream in = app.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            snapshot = BitmapFactory.decodeStream(in);
        }
        // The snapshot is as wide as the list, so list coordinates name the same pixels in it,
        // which the centre computation below needs.
        assertEquals(list.getWidth(), snapshot.getWidth());
        assertEquals(1800, snapshot.getHeight());
        // The first tile's centre in the snapshot has the colour of its thumbnail.
        int x = cell.getLeft() + tile.getLeft() + tile.getWidth() / 2;
        int y = cell.getTop() + tile.getTop() + tile.getHeight() / 2;
        assertTrue(close(serverColour("northern_lights"), snapshot.getPixel(x, y)));
    }

    @Test
    public void aSnapshotTheMediaStoreRefusesLeavesTheShareToItsText() {
        WallpaperGridActivity activity = open(21, "Nature");
        ServerRule.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        // With no provider under the MediaStore authority the snapshot cannot be stored, yet the
        // menu still starts a send carrying the text and no stream.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nature Wallpapers\n"));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longListsComeInGroupsOfSixWithFullWidthAdRows() {
        // Category 0 holds every wallpaper (12); a name holding "wallpaper" in any case is kept.
        WallpaperGridActivity activity = open(0, "All wallpapers");
        assertEquals("All wallpapers", title(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        // Twelve wallpapers plus one ad row after the first six give 13 rows.
        assertEquals(13, list.getAdapter().getItemCount());
        for (int i = 0; i < 13; i++) {
            // Row 6 is the ad row, of view type 1 and 3 spans wide; every other row is a tile of
            // type 2 taking 1 span.
            assertEquals("row " + i, i == 6 ? 1 : 2, list.getAdapter().getItemViewType(i));
            assertEquals("row " + i, i == 6 ? 3 : 1, spans.getSpanSize(i));
        }
        // The tile after the ad row opens the viewer at its place in the list without ad rows.
        list.scrollToPosition(7);
        Intent viewer = tap(activity, list, 7);
        // Row 7 has one ad row above it, so its wallpaper sits at 7 - 1 = 6 in the 12-item set.
        assertEquals(6, viewer.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = viewer.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        assertEquals(12, set.size());
        assertEquals("northern_lights", set.get(6).getFile_name());
        // The grid's wallpapers are stored for the widget and the daily worker.
        ServerRule.waitUntil(() -> Dashboards.stored().size() == 12);
    }

    @Test
    public void offlineShowsTheMessageAndLoadsNothing() {
        // A null active network makes the activity see no connection, so it only toasts the
        // no-internet title and leaves the list without an adapter and the title empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WallpaperGridActivity activity = open(21, "Nature");
        assertEquals(app.getString(R.string.no_internet_title), toastText());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals("", title(activity));
    }
}
