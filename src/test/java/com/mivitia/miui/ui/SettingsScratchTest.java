package com.mivitia.miui.ui;

import android.content.Context;
import android.content.ContextWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScratchTest {
    @Test
    public void chain() {
        MaintenanceActivity a = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        Context c = a;
        while (c instanceof ContextWrapper) {
            System.out.println("CHAIN " + c.getClass());
            c = ((ContextWrapper) c).getBaseContext();
        }
        System.out.println("CHAIN " + c.getClass() + " ui=" + c.isUiContext());
        try { System.out.println("CHAIN display " + a.getDisplay()); } catch (Exception e) { System.out.println("CHAIN fail " + e); }
        androidx.appcompat.app.AppCompatActivity aa = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).get();
        try { System.out.println("CHAIN plain display " + aa.getDisplay() + " base " + aa.getBaseContext()); } catch (Exception e) { System.out.println("CHAIN fail2 " + e); }
        android.app.Activity pa = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        try { System.out.println("CHAIN plain activity display " + pa.getDisplay()); } catch (Exception e) { System.out.println("CHAIN fail3 " + e); }
    }
}
