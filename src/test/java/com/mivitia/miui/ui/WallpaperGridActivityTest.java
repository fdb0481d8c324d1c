package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaCategory;
import com.mivitia.miui.model.MediaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGridActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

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

    /** As AppNavigator opens the grid for a tapped category. */
    private WallpaperGridActivity open(int id, String displayName) {
        MediaCategory category = new MediaCategory();
        category.setId(id);
        category.setDisplay_name(displayName);
        Intent intent = new Intent(app, WallpaperGridActivity.class).putExtra("WALL_CATEGORY", category);
        return Robolectric.buildActivity(WallpaperGridActivity.class, intent).setup().get();
    }

    private static String title(WallpaperGridActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    @Test
    public void showsTheCategoryOpensTheTappedWallpaperAndSharesASnapshot() throws Exception {
        WallpaperGridActivity activity = open(21, "Nature");
        assertEquals("Nature Wallpapers", title(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ImageView tile = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        ServerRule.waitUntil(() -> tile.getDrawable() instanceof BitmapDrawable);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = viewer.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        assertEquals(3, set.size());
        assertEquals("forest_path", set.get(1).getFile_name());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("Nature Wallpapers\nFor more wallpapers, download Wallwave app\n"
                + "http://play.google.com/store/apps/details?id=com.mivitia.miui", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap snapshot;
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            snapshot = BitmapFactory.decodeStream(in);
        }
        assertEquals(list.getWidth(), snapshot.getWidth());
        assertEquals(1800, snapshot.getHeight());
        // The first tile's centre in the snapshot has the colour of the thumbnail shown there.
        Bitmap thumb = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        int expected = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        int actual = snapshot.getPixel(cell.getLeft() + tile.getLeft() + tile.getWidth() / 2, cell.getTop() + tile.getTop() + tile.getHeight() / 2);
        assertTrue(Integer.toHexString(actual), close(expected, actual));
    }

    @Test
    public void longListsComeInGroupsOfSixWithFullWidthAdRows() {
        // Category 0 is every wallpaper (12); a name holding "wallpaper" in any case is kept as it is.
        WallpaperGridActivity activity = open(0, "All Wallpapers");
        assertEquals("All Wallpapers", title(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        assertEquals(13, adapter.getItemCount());
        for (int i = 0; i < 13; i++) {
            assertEquals("row " + i, i == 6 ? 1 : 2, adapter.getItemViewType(i));
            assertEquals("row " + i, i == 6 ? 3 : 1, spans.getSpanSize(i));
        }
        // The tile after the ad row opens the viewer at its place in the list without ad rows.
        list.scrollToPosition(7);
        ServerRule.waitUntil(() -> list.findViewHolderForAdapterPosition(7) != null);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(6, viewer.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = viewer.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        assertEquals(12, set.size());
        assertEquals("northern_lights", set.get(6).getFile_name());
    }

    @Test
    public void offlineShowsTheMessageAndLoadsNothingAndAServerErrorShowsItsText() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WallpaperGridActivity offline = open(21, "Nature");
        assertEquals(app.getString(R.string.no_internet_title), toastText());
        assertNull(((RecyclerView) offline.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals("", title(offline));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.server.stop();
        WallpaperGridActivity failed = open(21, "Nature");
        TextView empty = failed.findViewById(R.id.emptyLayout);
        ServerRule.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(empty.getText().length() > 0);
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString();
    }

    private static boolean close(int a, int b) {
        return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) < 12 && Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)) < 12
                && Math.abs((a & 0xFF) - (b & 0xFF)) < 12;
    }
}
