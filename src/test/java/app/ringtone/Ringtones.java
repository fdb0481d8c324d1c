/*
 * Helpers the ringtone tests share. registerTones reads the server's data file and gives
 * ShadowMediaPlayer an entry for every ringtone URL, so those sources can be prepared. open starts
 * the dashboard and taps the ringtone switch. list, names and tap then work on the page it
 * returns, and toast reads the app's own toast layout.
 */
package app.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.ui.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.WallpaperServer;

/** Reaches the ringtone half of the dashboard as the app does, and what Robolectric lacks for playback. */
public final class Ringtones {
    private Ringtones() {
    }

    /** Registers each ringtone URL the server stand-in serves (half-second tones) with ShadowMediaPlayer. */
    public static void registerTones() {
        // Each registered source is this server string joined with the entry's url field.
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        try (Reader reader = Files.newBufferedReader(WallpaperServer.DATA_FILE, StandardCharsets.UTF_8)) {
            for (JsonElement tone : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("ringtones")) {
                String url = server + tone.getAsJsonObject().get("url").getAsString();
                // 500 is the duration in milliseconds and 0 the preparation delay, so prepare
                // completes at once.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
            }
        } catch (IOException e) {
            // A missing or unreadable data file fails the test instead of leaving the tones
            // unregistered.
            throw new AssertionError(e);
        }
    }

    /** Starts the dashboard as SplashActivity does and taps the ringtone switch. */
    public static Fragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class);
        // Supplies the single-wallpaper extra and the task flags the dashboard is started with, so
        // it takes its normal start path.
        intent.putExtra("INTENT_SINGLE_URL", "http://127.0.0.1:8089/files/wallpapers/northern_lights.png");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        activity.findViewById(R.id.txtRingtone).performClick();
        // Idling the main looper commits the fragment transaction the tap started, so the tag
        // lookup finds the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("ringtones");
    }

    public static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recyclerView);
    }

    /** The file names the list's adapter holds, each bound through the adapter's own row. */
    @SuppressWarnings("unchecked")
    public static List<String> names(RecyclerView list) {
        // The cast allows createViewHolder and bindViewHolder, which need the adapter's own holder
        // type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A fresh holder is bound for each position off-screen, so every item is covered, not
            // only laid-out rows; it uses view type 0 and reads the row's first child as the name.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, position);
            names.add(((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** Opens the preview sheet of the ringtone at position in the server's list. */
    public static Fragment tap(Fragment ringtones, int position) {
        RecyclerView list = list(ringtones);
        // Waits for all four ringtones and for the row at position to be laid out, so the tap
        // never meets a null holder.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ringtones.getParentFragmentManager().findFragmentByTag("play");
    }

    /** The text of the app's latest toast (its own layout), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A toast without a view is a plain text toast, read through the shadow; otherwise the
        // text is read from the app's custom layout.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.txtTopError)).getText().toString();
    }
}
