/*
 * Checks the category search screen against the test server. It covers the fetched list shown
 * sorted, the count label, the fast-scroll letter, case-insensitive and trimmed filtering, the
 * empty state, clearing the search, opening a category's wallpaper grid and the feedback menu
 * item. A fresh server per test lets the error test stop its server without touching the other
 * test. The list, count and empty helpers read views from the activity field, so each test builds
 * the activity first.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaCategory;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SearchCategoryActivityTest {

    /**
     * An instance rule gives each test its own server, so stopping it in one test leaves the next
     * untouched.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    private SearchCategoryActivity activity;

    /** The banner code asks the activity for its display, which needs a real activity context. */
    @BeforeClass
    public static void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.txtCategoryCount)).getText().toString();
    }

    private TextView empty() {
        return activity.findViewById(R.id.emptyLayout);
    }

    /**
     * Rows are read from laid-out children rather than the adapter, so this reports what is
     * actually bound; 4000 pixels high fits all eight rows, which the click at index 5 below
     * relies on.
     */
    private List<String> shownNames() {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsSortedCategoriesFiltersAndOpensTheGrid() {
        activity = Robolectric.buildActivity(SearchCategoryActivity.class).setup().get();
        // The categories arrive asynchronously; waiting for a non-zero item count keeps the checks
        // from running before the load.
        ServerRule.waitUntil(() -> list().getAdapter().getItemCount() > 0);

        assertEquals(List.of("Abstract", "Classic Stock", "Cool Gradients", "Minimal wallpapers",
                "Modern Stock", "Nature", "Space", "Warm Gradients"), shownNames());
        assertEquals("8 found", count());
        // The scrollbar letter for a row is its name's first character: "Abstract" gives 'A'.
        assertEquals('A', ((INameableAdapter) list().getAdapter()).getCharacterForElement(0));

        EditText search = activity.findViewById(R.id.edtSearch);
        // Upper case still matches both gradient names, so the filter ignores case.
        search.setText("GRADIENT");
        ServerRule.waitUntil(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(List.of("Cool Gradients", "Warm Gradients"), shownNames());
        assertEquals("2 found", count());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgClose).getVisibility());

        // The surrounding spaces are trimmed: the empty message quotes plain zebra.
        search.setText("  zebra ");
        ServerRule.waitUntil(() -> list().getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty().getVisibility());
        assertEquals("No categories found for \"zebra\"", empty().getText().toString());
        // With no matches the count is hidden rather than showing zero found.
        assertEquals(View.GONE, activity.findViewById(R.id.txtCategoryCount).getVisibility());

        // The close button empties the field, which brings back all eight categories.
        activity.findViewById(R.id.imgClose).performClick();
        ServerRule.waitUntil(() -> list().getAdapter().getItemCount() == 8);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, empty().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgClose).getVisibility());
        assertEquals("8 found", count());

        AppSettings.setPageCount(activity, 0);
        // Lays the list out again so child 5 exists after the filter changes.
        shownNames();
        // Index 5 in the sorted list is "Nature", matching the extras checked below.
        list().getChildAt(5).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, WallpaperGridActivity.class), grid.getComponent());
        // The category travels as a parcelable extra under WALL_CATEGORY, and its id, display name
        // and lowercase name must survive the trip.
        MediaCategory category = grid.getParcelableExtra("WALL_CATEGORY");
        assertEquals(21, category.getId());
        assertEquals("Nature", category.getDisplay_name());
        assertEquals("nature", category.getName());

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, SuggestionActivity.class), feedback.getComponent());
    }

    @Test
    public void serverErrorShowsItsMessage() {
        // Stopped before the activity is built, so the very first fetch fails.
        serverRule.server.stop();
        activity = Robolectric.buildActivity(SearchCategoryActivity.class).setup().get();
        ServerRule.waitUntil(() -> empty().getVisibility() == View.VISIBLE);

        // The shown message comes from the failed connection and names the local server's host.
        assertTrue(empty().getText().toString(), empty().getText().toString().contains("127.0.0.1"));
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtCategoryCount).getVisibility());
    }
}
