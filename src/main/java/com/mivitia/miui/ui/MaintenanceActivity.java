package com.mivitia.miui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.TitleDescBaseBinding;

import com.mivitia.miui.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaintenanceActivity extends BaseActivity {

    private TitleDescBaseBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(this, R.l…out.activity_maintenance)");
        binding = (TitleDescBaseBinding) viewDataBinding;
        Window window = getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. It has to be set for
        // setStatusBarColor to take effect.
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(Color.parseColor("#AF1D38"));
    }
}
