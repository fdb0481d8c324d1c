/*
 * Drives the help screen under Robolectric: it checks the title, the step texts and which phrases
 * of each step carry a colour or underline span, then clicks the first step and checks the
 * settings screen it starts for a result. Each test builds the activity into the shared field
 * before styled reads from it, so styled works only after setup. The second test makes the package
 * manager resolve only the applications-list intent, so the click is expected to fall back to that
 * intent with the same request code.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.mivitia.miui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Set by each test before styled is called, because styled looks its views up here.
     */
    private HelpActivity activity;

    /** The phrases of the view's text that carry a span of that type, in order. */
    private String styled(int id, Class<?> type) {
        // The cast to Spanned holds only if the activity set styled text; a plain String text
        // would throw ClassCastException here.
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        StringBuilder phrases = new StringBuilder();
        // getSpans returns every span of the given type over the whole text, and the bracketed
        // phrases follow that array's order, so "[Clear data][Clear cache]" also checks the order.
        for (Object span : text.getSpans(0, text.length(), type)) {
            if (span instanceof ForegroundColorSpan) {
                // Every colour span must carry this exact ARGB value, so a step highlighted in any
                // other colour fails even if its phrase is right.
                assertEquals(0xFFE91E63, ((ForegroundColorSpan) span).getForegroundColor());
            }
            // Each span becomes one bracketed phrase, e.g. a span over "Click here" gives "[Click
            // here]"; the brackets keep two neighbouring phrases apart.
            phrases.append('[').append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(']');
        }
        return phrases.toString();
    }

    @Test
    public void highlightsTheStepsAndOpensTheDownloadsAppSettings() {
        activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // The second step must show the resource string unchanged; its spans do not change
        // toString.
        assertEquals(activity.getString(R.string.step_2), ((TextView) activity.findViewById(R.id.textView2)).getText().toString());

        assertEquals("[Click here]", styled(R.id.textView1, ForegroundColorSpan.class));
        assertEquals("[Click here]", styled(R.id.textView1, UnderlineSpan.class));
        assertEquals("[Force stop]", styled(R.id.textView2, ForegroundColorSpan.class));
        assertEquals("[Storage]", styled(R.id.textView3, ForegroundColorSpan.class));
        assertEquals("[Clear data][Clear cache]", styled(R.id.textView4, ForegroundColorSpan.class));

        activity.findViewById(R.id.textView1).performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.intent.getAction());
        assertEquals(Uri.parse("package:com.android.providers.downloads"), details.intent.getData());
        // The request code the click must use; receiveResult below finds the pending request by
        // this intent.
        assertEquals(1001, details.requestCode);

        // Coming back shows the full-page ad, which reports itself through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        // A message pending on the main looper after the result is the sign this test relies on,
        // and a cancelled result must still produce it.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void fallsBackToTheApplicationsList() {
        activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // With checkActivities on, starting an intent that nothing resolves throws, so the details
        // intent cannot start and only the registered list intent can.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent list = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "ManageApplications";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(list, settings);

        activity.findViewById(R.id.textView1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(list.getAction(), started.intent.getAction());
        // The fallback keeps the same request code as the details screen.
        assertEquals(1001, started.requestCode);
    }
}
