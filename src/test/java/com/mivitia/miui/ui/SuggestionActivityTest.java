/*
 * Checks the suggestion form against the test server. A chosen type and trimmed text are posted,
 * and the screen closes with a toast. A missing type or blank text is refused with a validation
 * toast before any request. A server failure shows its message, hides the progress bar and keeps
 * the screen open. submit ticks a radio button, fills the text and presses submit, and a radio id
 * of 0 leaves the type unchosen.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private SuggestionActivity activity;

    /** The banner code asks the activity for its display, which needs a real activity context. */
    @BeforeClass
    public static void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString();
    }

    /** The progress bar the activity adds at the end of its root layout. */
    private ProgressBar progressBar() {
        // The content frame's first child is the layout root, and its last child is taken as the
        // progress bar, so any view added after the bar would break this cast.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ProgressBar) root.getChildAt(root.getChildCount() - 1);
    }

    private void submit(int radioId, String text) {
        if (radioId != 0) {
            ((RadioButton) activity.findViewById(radioId)).setChecked(true);
        }
        ((EditText) activity.findViewById(R.id.edtSuggestion)).setText(text);
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void sendsAWallpaperSuggestionAndCloses() {
        activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        assertEquals("Your suggestion", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        submit(R.id.radioWallpaper, "  More space wallpapers ");
        // Finishing marks the end of the send, so the server holds the suggestion by then.
        ServerRule.waitUntil(activity::isFinishing);

        List<WallpaperServer.Suggestion> sent = serverRule.server.getSuggestions();
        assertEquals(1, sent.size());
        // The wallpaper choice is sent as type 1.
        assertEquals(1, sent.get(0).type);
        // The surrounding spaces are trimmed before sending.
        assertEquals("More space wallpapers", sent.get(0).text);
        assertEquals("Suggestion sent", toastText());
    }

    @Test
    public void validatesTypeThenTextAndSendsRingtoneAsTypeTwo() {
        activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();

        submit(0, "Some text");
        // The type is checked before the text: valid text still fails without a type.
        assertEquals(activity.getString(R.string.type_validation), toastText());
        // A refused submit never shows the progress bar.
        assertEquals(View.GONE, progressBar().getVisibility());

        // Text of only spaces counts as empty.
        submit(R.id.radioRingtone, "   ");
        assertEquals(activity.getString(R.string.suggestion_validation), toastText());

        submit(R.id.radioRingtone, "Bird songs");
        ServerRule.waitUntil(activity::isFinishing);
        // Each test has its own server, so the first stored suggestion is this one; ringtone is
        // sent as type 2.
        assertEquals(2, serverRule.server.getSuggestions().get(0).type);
        assertEquals("Bird songs", serverRule.server.getSuggestions().get(0).text);
    }

    @Test
    public void serverErrorShowsItsMessageAndHidesTheProgressBar() {
        activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Stopped after the activity is built, so only the submit's request fails.
        serverRule.server.stop();

        submit(R.id.radioWallpaper, "Anything");
        // The bar shows at once while the request is in flight.
        assertEquals(View.VISIBLE, progressBar().getVisibility());
        ServerRule.waitUntil(() -> progressBar().getVisibility() == View.GONE);

        assertTrue(toastText(), toastText().contains("127.0.0.1"));
        // A failed send keeps the form open so it can be retried.
        assertFalse(activity.isFinishing());
    }
}
