/*
 * Shows a static maintenance layout and tints the status bar with a fixed color. The screen has no
 * interaction.
 */
package com.mivitia.miui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.binding.ActivityMaintenanceBinding;

import com.mivitia.miui.R;

public final class MaintenanceActivity extends BaseActivity {

    private ActivityMaintenanceBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor takes a #RRGGBB string; the color only shows because of the flag set
        // above.
        window.setStatusBarColor(Color.parseColor("#AF1D38"));
    }
}
