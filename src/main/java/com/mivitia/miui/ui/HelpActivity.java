/*
 * Shows four numbered help steps with key phrases highlighted in each. Tapping the first step
 * opens the system app-details screen for the downloads provider package. setUpViews inflates the
 * layout, sets up the toolbar and applies the styled texts. onClick launches the settings screen
 * with request code 1001. onActivityResult checks for that same code and shows a full-page ad
 * through AppNavigator when the user comes back.
 */
package com.mivitia.miui.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.common.ui.AppNavigator;
import app.common.ui.StyledText;

import com.mivitia.miui.R;

import app.binding.ActivityHelpBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HelpActivity extends BaseActivity implements View.OnClickListener {

    private ActivityHelpBinding binding;

    /**
     * This method also calls setContentView, so it must run once from onCreate before any other
     * code reads binding.
     */
    private final void setUpViews() {
        ActivityHelpBinding header = DataBindingUtil.setContentView(this, R.layout.activity_help);
        binding = header;
        ActivityHelpBinding header1 = null;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header = null;
        }
        header.appBar.toolbar.setTitle("");
        ActivityHelpBinding header3 = binding;
        if (header3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header3 = null;
        }
        header3.appBar.toolbarTitle.setText(getString(R.string.help));
        ActivityHelpBinding header4 = binding;
        if (header4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header4 = null;
        }
        // The toolbar must be installed as the action bar before getSupportActionBar is called;
        // otherwise that call returns null and checkNotNull throws.
        setSupportActionBar(header4.appBar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActivityHelpBinding header5 = binding;
        if (header5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header5 = null;
        }
        HelpActivity activity = this;
        header5.appBar.toolbar.setNavigationOnClickListener(view -> onNavigationClick(activity, view));
        // The "click here" phrase is both highlighted and marked as a link in step 1. The tap
        // itself is handled by the listener on textView1.
        String step1Text = getString(R.string.step_1);
        Intrinsics.checkNotNullExpressionValue(step1Text, "getString(R.string.step_1)");
        StyledText step1Span = new StyledText(step1Text);
        String clickHere1 = getString(R.string.click_here);
        Intrinsics.checkNotNullExpressionValue(clickHere1, "getString(R.string.click_here)");
        step1Span.highlight(clickHere1);
        String clickHere2 = getString(R.string.click_here);
        Intrinsics.checkNotNullExpressionValue(clickHere2, "getString(R.string.click_here)");
        step1Span.markAsLink(clickHere2);
        ActivityHelpBinding header6 = binding;
        if (header6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header6 = null;
        }
        header6.textView1.setText(step1Span);
        String step2Text = getString(R.string.step_2);
        Intrinsics.checkNotNullExpressionValue(step2Text, "getString(R.string.step_2)");
        StyledText step2Span = new StyledText(step2Text);
        String forceStop = getString(R.string.force_stop);
        Intrinsics.checkNotNullExpressionValue(forceStop, "getString(R.string.force_stop)");
        step2Span.highlight(forceStop);
        ActivityHelpBinding header7 = binding;
        if (header7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header7 = null;
        }
        header7.textView2.setText(step2Span);
        String step3Text = getString(R.string.step_3);
        Intrinsics.checkNotNullExpressionValue(step3Text, "getString(R.string.step_3)");
        StyledText step3Span = new StyledText(step3Text);
        String storage = getString(R.string.storage);
        Intrinsics.checkNotNullExpressionValue(storage, "getString(R.string.storage)");
        step3Span.highlight(storage);
        ActivityHelpBinding header8 = binding;
        if (header8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header8 = null;
        }
        header8.textView3.setText(step3Span);
        // Step 4 highlights two separate phrases in the same text.
        String step4Text = getString(R.string.step_4);
        Intrinsics.checkNotNullExpressionValue(step4Text, "getString(R.string.step_4)");
        StyledText step4Span = new StyledText(step4Text);
        String clearData = getString(R.string.clear_data);
        Intrinsics.checkNotNullExpressionValue(clearData, "getString(R.string.clear_data)");
        step4Span.highlight(clearData);
        String clearCache = getString(R.string.clear_cache);
        Intrinsics.checkNotNullExpressionValue(clearCache, "getString(R.string.clear_cache)");
        step4Span.highlight(clearCache);
        ActivityHelpBinding header9 = binding;
        if (header9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            header9 = null;
        }
        header9.textView4.setText(step4Span);
        ActivityHelpBinding header10 = binding;
        if (header10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            header1 = header10;
        }
        // Only textView1 gets a listener, which matches the single id onClick checks.
        header1.textView1.setOnClickListener(this);
    }

    /**
     * The toolbar's up arrow closes the screen with the same fade as the back button.
     */
    private static final void onNavigationClick(HelpActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finishWithFade();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the code used by both launches in onClick. Other results get only the default
        // handling.
        if (requestCode == 1001) {
            AppNavigator.showFullPageAd(this);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithFade();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (view.getId() == R.id.textView1) {
            try {
                // Targets the app-details page of one fixed package. If no activity can handle it,
                // the general manage-applications screen opens instead, with the same request code
                // so the ad still follows.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                startActivityForResult(intent, 1001);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 1001);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // All setup lives in setUpViews, which must follow super.onCreate.
        super.onCreate(bundle);
        setUpViews();
    }
}
