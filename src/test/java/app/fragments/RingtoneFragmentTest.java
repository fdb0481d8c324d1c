/*
 * Checks the ringtone page opened from the dashboard. It loads four names from the server, filters
 * them as text is typed and again on the search key, and restores them with the close button.
 * Tapping a row opens the preview sheet. Two more tests stop the server first. One leaves the port
 * empty, so the error text shows. The other binds a socket that accepts connections but never
 * replies, so loading never ends and the search field stays hidden.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ringtone.Ringtones;
import app.ringtone.preview.RingtonePreviewSheet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingtoneFragmentTest {
    /**
     * A per-test rule rather than a class rule: two tests stop the server, and that must not carry
     * over into the next test.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The fragment sizes its banner from the activity's display, which Robolectric gives activity contexts only. */
    @BeforeClass
    public static void activityContexts() {
        // Set before Robolectric builds any activity for this class, and cleared afterwards so
        // other test classes keep the default.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void defaultContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    /**
     * Compares whole lists in order, so a filter that keeps the right rows but reorders them keeps
     * waiting.
     */
    private static void waitForList(RecyclerView list, List<String> names) {
        ServerRule.waitUntil(() -> Ringtones.names(list).equals(names));
    }

    @Test
    public void listsFiltersAsYouTypeAndBySearchKeyAndOpensThePreview() {
        Fragment fragment = Ringtones.open();
        RecyclerView list = Ringtones.list(fragment);
        EditText search = fragment.requireView().findViewById(R.id.edtSearch);
        View close = fragment.requireView().findViewById(R.id.imgClose);
        TextView empty = fragment.requireView().findViewById(R.id.emptyLayout);
        List<String> all = Arrays.asList("Calm Waves", "Retro Beep", "Soft Chime", "Morning Bell");
        waitForList(list, all);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.searchLayout).getVisibility());

        // Matching ignores case: "BE" keeps Retro Beep and Morning Bell, in their original order.
        search.setText("BE");
        waitForList(list, Arrays.asList("Retro Beep", "Morning Bell"));
        assertEquals(View.VISIBLE, close.getVisibility());

        // Typing keeps the spaces, so nothing matches; the search key trims them.
        search.setText(" chime ");
        waitForList(list, Collections.emptyList());
        // A filter with no matches shows the empty view with the no-results text, not a server
        // error.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Ringtones", empty.getText().toString());
        // Runs the search-key path directly on the field; that path trims the text, so " chime "
        // becomes "chime" and matches Soft Chime.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForList(list, Collections.singletonList("Soft Chime"));
        assertEquals(View.GONE, empty.getVisibility());

        close.performClick();
        waitForList(list, all);
        // The close button clears the field as well as restoring the full list, and then hides
        // itself.
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, close.getVisibility());

        // The holder is null until the row is laid out, so the test waits for it before clicking.
        ServerRule.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The sheet is added through the parent fragment manager under the tag "play".
        ServerRule.waitUntil(() -> fragment.getParentFragmentManager().findFragmentByTag("play") != null);
        Fragment sheet = fragment.getParentFragmentManager().findFragmentByTag("play");
        assertTrue(sheet instanceof RingtonePreviewSheet);
        // After clearing, position 1 is the second name in the full list.
        assertEquals("Retro Beep", ((TextView) sheet.requireView().findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void aServerErrorShowsItsMessageAndHidesTheSearch() {
        // With the server stopped the request fails, and the error text must name the server's
        // host and port.
        server.server.stop();
        Fragment fragment = Ringtones.open();
        TextView empty = fragment.requireView().findViewById(R.id.emptyLayout);
        ServerRule.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The shown text is passed as the failure message, so a mismatch reports what was
        // displayed.
        assertTrue(empty.getText().toString(), empty.getText().toString().contains("127.0.0.1:8089"));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.searchLayout).getVisibility());
        assertEquals(0, Ringtones.list(fragment).getAdapter().getItemCount());
    }

    @Test
    public void theSearchFieldStaysHiddenWhileTheListLoads() throws IOException {
        server.server.stop();
        // A server that takes connections and never answers, so the list stays loading.
        try (ServerSocket silent = new ServerSocket(8089, 50, InetAddress.getLoopbackAddress())) {
            Fragment fragment = Ringtones.open();
            // Checked straight after opening, while the request is still pending.
            assertEquals(View.GONE, fragment.requireView().findViewById(R.id.searchLayout).getVisibility());
        }
    }
}
