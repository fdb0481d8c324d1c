package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.ui.DashboardActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchDashTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void look() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class);
        intent.putExtra("INTENT_SINGLE_URL", "http://127.0.0.1:8089/files/wallpapers/northern_lights.png");
        app.common.ui.AppSettings.setRatingCount(RuntimeEnvironment.getApplication(), 3);
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        System.out.println("TABS " + tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView tv = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabTextView);
            System.out.println("TAB " + tv.getText() + " tf=" + tv.getTypeface() + " col=" + Integer.toHexString(tv.getCurrentTextColor()));
        }
        ViewPager2 vp = a.findViewById(R.id.viewPager);
        System.out.println("VP children " + ((RecyclerView) vp.getChildAt(0)).getChildCount());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        System.out.println("RV " + rv + " adapter=" + rv.getAdapter());
        ServerRule.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        System.out.println("RV count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("RV children after idleFor " + rv.getChildCount() + " w=" + rv.getWidth() + " h=" + rv.getHeight());
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        if (rv.getChildCount() > 0) {
            ImageView iv = rv.getChildAt(0).findViewById(R.id.imageView);
            System.out.println("IMG " + iv.getDrawable() + " scale=" + iv.getScaleType());
        }
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView tv = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabTextView);
            System.out.println("TAB " + tv.getText() + " tf=" + tv.getTypeface() + " col=" + Integer.toHexString(tv.getCurrentTextColor()));
        }
        System.out.println("FRAGS " + a.getSupportFragmentManager().getFragments());
        a.findViewById(R.id.txtDayWallpaper).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
        Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle();
        for (org.robolectric.shadows.ShadowLog.LogItem li : org.robolectric.shadows.ShadowLog.getLogs()) if (!li.tag.startsWith("Glide")) System.out.println("LOG " + li);
        for (android.content.Intent bi : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) System.out.println("SVC " + bi);
        System.out.println("BOUND " + shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() + " started " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
