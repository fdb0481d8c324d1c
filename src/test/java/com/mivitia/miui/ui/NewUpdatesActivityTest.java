/*
 * Checks the what's-new screen's title and that its list shows four update entries, newest first.
 * The list is measured and laid out by hand at a fixed size so every row exists as a child; in
 * each row the first child holds the date and the second the notes.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUpdatesActivityTest {

    /** The banner code asks the activity for its display, which needs a real activity context. */
    @BeforeClass
    public static void activityContexts() {
        // Robolectric reads this when it creates an activity, so it must be set before any test
        // builds one.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        // Cleared so later test classes in the same JVM get plain contexts again.
        System.clearProperty("robolectric.createActivityContexts");
    }

    @Test
    public void showsTheFourUpdatesNewestFirst() {
        NewUpdatesActivity activity = Robolectric.buildActivity(NewUpdatesActivity.class).setup().get();
        assertEquals("What's new", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.updatesRecyclerView);
        // Robolectric draws no frames, so the list is measured and laid out at 1080 by 6000
        // pixels, tall enough that all four rows get bound; a shorter height could leave rows
        // uncreated.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            dates.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        // After layout the child order follows adapter position, so this also checks that the
        // newest entry comes first.
        assertEquals(List.of("07 Jun 2022", "11 Apr 2021", "28 Nov 2020", "06 Oct 2020"), dates);

        String newest = ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString();
        // Only the start of the newest notes is checked; the full text is the failure message.
        assertTrue(newest, newest.startsWith(" - New UI\n - On your home screen"));
        assertEquals(" - Faster Image Loading\n - When you open any wallpaper, it takes time to load original quality wallpaper",
                ((TextView) ((ViewGroup) list.getChildAt(3)).getChildAt(1)).getText().toString());
    }
}
