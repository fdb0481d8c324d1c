package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.mivitia.miui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {

    @Test
    public void showsTitleAndTextWithItsStatusBarColour() {
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();

        assertEquals("Under maintenance", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("We are improving the app. Please come back in a little while.",
                ((TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
        assertEquals(Color.parseColor("#AF1D38"), activity.getWindow().getStatusBarColor());
    }
}
