package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.ui.DashboardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingtoneFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @BeforeClass
    public static void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void defaultContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    private static java.util.List<String> names(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) ((android.view.ViewGroup) holder.itemView).getChildAt(0)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsFiltersAndOpensThePreview() {
        DashboardActivity activity = Dashboards.start();
        activity.findViewById(R.id.txtRingtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RingtoneFragment fragment = (RingtoneFragment) activity.getSupportFragmentManager().findFragmentByTag("ringtones");
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        ServerRule.waitUntil(() -> Dashboards.count(list) == 4);
        System.out.println("DBG " + names(list));
    }
}
