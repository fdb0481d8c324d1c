/*
 * Runs the main screen, which switches between wallpaper, ringtone and gradient fragments inside
 * R.id.content. onCreate binds the layout, then setupViews wires the toolbar switch, the category
 * spinner and the search button and adds the wallpaper fragment. Each later switch sets
 * selectedMenuId and calls showSelectedFragment, which hides currentFragment and shows or adds the
 * target fragment. Ringtone and gradient fragments are looked up by tag so existing ones are
 * reused, and a back press returns to the wallpaper fragment before it closes the activity.
 */
package com.mivitia.miui.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivitia.miui.R;

import app.binding.ActivityDashboardBinding;
import app.fragments.GradientFragment;
import app.fragments.RingtoneFragment;
import app.fragments.WallpaperFragment;
import app.common.ui.AppNavigator;
import app.common.ui.AppSettings;
import app.common.ui.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardActivity extends AppCompatActivity {
    private ActivityDashboardBinding binding;
    private Fragment currentFragment;
    private GradientFragment gradientFragment;
    private RingtoneFragment ringtoneFragment;
    private WallpaperFragment wallpaperFragment;
    /**
     * Starts on the wallpaper entry and decides which branch showSelectedFragment takes.
     */
    private int selectedMenuId = R.id.action_wallpaper;
    /**
     * Read once when the activity object is constructed, then reused for every tag lookup and
     * transaction below.
     */
    private final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Empty until setupViews fills it from R.array.category; the spinner listener indexes it by
     * position.
     */
    private String[] categories = new String[0];

    /**
     * These static accessors let the anonymous spinner listener reach the private categories array
     * and showSelectedFragment.
     */
    public static final String[] getCategories(DashboardActivity dashboardActivity) {
        return dashboardActivity.categories;
    }

    public static final void refreshSelectedFragment(DashboardActivity dashboardActivity) {
        dashboardActivity.showSelectedFragment();
    }

    /**
     * Asks for an app review only when the stored rating count is exactly 3; a count of 2 or 4
     * skips the request.
     */
    private final void maybeShowStartupDialog() {
        int ratingCount = AppSettings.getRatingCount(this);
        if (ratingCount != 3) {
            return;
        }
        // Skipped while the activity is finishing, when there is no live screen for the review
        // flow.
        if (!isFinishing()) {
            AppNavigator.INSTANCE.requestAppReview(this);
        }
    }

    private final void setupSearchButton() {
        ActivityDashboardBinding dashboardBinding = this.binding;
        if (dashboardBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding = null;
        }
        dashboardBinding.dashboardBar.imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DashboardActivity.openSearch(DashboardActivity.this, view);
            }
        });
    }

    private static final void openSearch(DashboardActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Opens the category search screen with a fade transition, leaving the optional argument
        // at its default.
        ContextUtils.startActivityWithFade$default(this$0, SearchCategoryActivity.class, false, 2, null);
    }

    private final void setupViews() {
        // categories and the adapter both come from R.array.category, so a spinner position names
        // the same entry in both; for example, position 1 maps to categories[1].
        String[] stringArray = getResources().getStringArray(R.array.category);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.category)");
        this.categories = stringArray;
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(this, R.array.category, R.layout.spinner_item);
        Intrinsics.checkNotNullExpressionValue(categoryAdapter, "createFromResource(\n    \u2026ut.spinner_item\n        )");
        ActivityDashboardBinding dashboardBinding = this.binding;
        WallpaperFragment wallpaperFragment = null;
        if (dashboardBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding = null;
        }
        dashboardBinding.dashboardBar.txtWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DashboardActivity.onWallpaperSwitchClicked(DashboardActivity.this, view);
            }
        });
        ActivityDashboardBinding dashboardBinding1 = this.binding;
        if (dashboardBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding1 = null;
        }
        dashboardBinding1.dashboardBar.txtRingtone.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DashboardActivity.onRingtoneSwitchClicked(DashboardActivity.this, view);
            }
        });
        ActivityDashboardBinding dashboardBinding2 = this.binding;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding2 = null;
        }
        dashboardBinding2.dashboardBar.selectCategory.setAdapter(categoryAdapter);
        ActivityDashboardBinding dashboardBinding3 = this.binding;
        if (dashboardBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding3 = null;
        }
        dashboardBinding3.dashboardBar.selectCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String category = DashboardActivity.getCategories(DashboardActivity.this)[position];
                // Only the exact texts "Wallpapers" and "Ringtones" change the selection. Any
                // other entry keeps the previous selectedMenuId but still refreshes, which shows
                // the same fragment again.
                if (Intrinsics.areEqual(category, "Wallpapers")) {
                    DashboardActivity.this.setSelectedMenuId(R.id.action_wallpaper);
                } else if (Intrinsics.areEqual(category, "Ringtones")) {
                    DashboardActivity.this.setSelectedMenuId(R.id.action_ringtone);
                }
                DashboardActivity.refreshSelectedFragment(DashboardActivity.this);
            }

            @Override
            // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because checkNotNull throws when it has none.
        // Callers therefore have to put at least one extra, even a null INTENT_SINGLE_URL.
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("INTENT_SINGLE_URL");
        // A recreated activity gets its fragments back from the fragment manager and keeps them.
        Fragment restored = this.fragmentManager.findFragmentByTag("wallpaper");
        // String.valueOf turns a missing or null URL into the four-letter text "null", not a null
        // reference, before the URL reaches newInstance.
        this.wallpaperFragment = restored != null ? (WallpaperFragment) restored : WallpaperFragment.factory.newInstance(String.valueOf(string));
        WallpaperFragment wallpaperFragment2 = this.wallpaperFragment;
        if (wallpaperFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperFragment");
            wallpaperFragment2 = null;
        }
        // currentFragment has to be set before any switch, because showSelectedFragment hides it
        // and throws if it is null.
        this.currentFragment = wallpaperFragment2;
        ActivityDashboardBinding dashboardBinding4 = this.binding;
        if (dashboardBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding4 = null;
        }
        dashboardBinding4.dashboardBar.imgSearch.setVisibility(View.VISIBLE);
        ActivityDashboardBinding dashboardBinding5 = this.binding;
        if (dashboardBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding5 = null;
        }
        // An empty title keeps the toolbar from showing a label once it becomes the action bar.
        dashboardBinding5.dashboardBar.toolbar.setTitle("");
        ActivityDashboardBinding dashboardBinding6 = this.binding;
        if (dashboardBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dashboardBinding6 = null;
        }
        setSupportActionBar(dashboardBinding6.dashboardBar.toolbar);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        WallpaperFragment wallpaperFragment3 = this.wallpaperFragment;
        if (wallpaperFragment3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperFragment");
        } else {
            wallpaperFragment = wallpaperFragment3;
        }
        // Adding only when nothing was restored prevents a second fragment under the wallpaper
        // tag, because after recreation the restored one is already attached.
        if (restored == null) {
            transaction.add(R.id.content, wallpaperFragment, "wallpaper").commit();
        }
        // Wired last, after the toolbar has become the action bar.
        setupSearchButton();
    }

    private static final void onWallpaperSwitchClicked(DashboardActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Follows the same path as the spinner: set the target id, then let showSelectedFragment
        // update the switch backgrounds and the fragments.
        this$0.selectedMenuId = R.id.action_wallpaper;
        this$0.showSelectedFragment();
    }

    private static final void onRingtoneSwitchClicked(DashboardActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.selectedMenuId = R.id.action_ringtone;
        this$0.showSelectedFragment();
    }

    // Hides the current fragment and shows (adding it first if needed) the one for selectedMenuId.
    private final void showSelectedFragment() {
        int menuId = this.selectedMenuId;
        Fragment fragment = null;
        Fragment selectedFragment;
        String propertyName;
        // Branches on selectedMenuId in the order gradient, ringtone, wallpaper; any other id
        // returns with nothing changed, including currentFragment.
        if (menuId != R.id.action_gradient) {
            if (menuId != R.id.action_ringtone) {
                if (menuId != R.id.action_wallpaper) {
                    return;
                }
                ActivityDashboardBinding dashboardBinding2 = this.binding;
                if (dashboardBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    dashboardBinding2 = null;
                }
                // In the wallpaper branch, the right half of the switch is drawn deselected and
                // the left half selected.
                dashboardBinding2.dashboardBar.txtRingtone.setBackground(ContextCompat.getDrawable(this, R.drawable.switch_right_deselect));
                ActivityDashboardBinding dashboardBinding3 = this.binding;
                if (dashboardBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    dashboardBinding3 = null;
                }
                dashboardBinding3.dashboardBar.txtWallpaper.setBackground(ContextCompat.getDrawable(this, R.drawable.switch_left_select));
                // The wallpaper fragment already exists from setupViews, so this branch only shows
                // it and never adds it.
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                Fragment current = this.currentFragment;
                // Throws if setupViews has not run yet, because currentFragment is first set
                // there.
                Intrinsics.checkNotNull(current);
                FragmentTransaction hideTransaction = transaction.hide(current);
                WallpaperFragment wallpaperFragment = this.wallpaperFragment;
                if (wallpaperFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperFragment");
                    wallpaperFragment = null;
                }
                hideTransaction.show(wallpaperFragment).commit();
                selectedFragment = this.wallpaperFragment;
                if (selectedFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperFragment");
                } else {
                    fragment = selectedFragment;
                }
            } else {
                ActivityDashboardBinding dashboardBinding4 = this.binding;
                if (dashboardBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    dashboardBinding4 = null;
                }
                // In the ringtone branch the switch halves flip, so the right half is selected and
                // the left half deselected.
                dashboardBinding4.dashboardBar.txtRingtone.setBackground(ContextCompat.getDrawable(this, R.drawable.switch_right_select));
                ActivityDashboardBinding dashboardBinding5 = this.binding;
                if (dashboardBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    dashboardBinding5 = null;
                }
                dashboardBinding5.dashboardBar.txtWallpaper.setBackground(ContextCompat.getDrawable(this, R.drawable.switch_left_deselect));
                // The tag lookup reuses a ringtone fragment left from an earlier switch, or one
                // restored after recreation, instead of adding a duplicate.
                Fragment existingFragment = this.fragmentManager.findFragmentByTag("ringtones");
                propertyName = "ringtoneFragment";
                FragmentTransaction transaction;
                if (existingFragment == null) {
                    // On the first visit the fragment is created, the current one is hidden, and
                    // the new one is added under the ringtones tag in one transaction, so the new
                    // fragment becomes the visible one.
                    this.ringtoneFragment = RingtoneFragment.factory.newInstance();
                    FragmentTransaction newTransaction = this.fragmentManager.beginTransaction();
                    Fragment current = this.currentFragment;
                    Intrinsics.checkNotNull(current);
                    FragmentTransaction hideTransaction = newTransaction.hide(current);
                    RingtoneFragment ringtoneFragment = this.ringtoneFragment;
                    if (ringtoneFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ringtoneFragment");
                        ringtoneFragment = null;
                    }
                    transaction = hideTransaction.add(R.id.content, ringtoneFragment, "ringtones");
                } else {
                    this.ringtoneFragment = (RingtoneFragment) existingFragment;
                    FragmentTransaction newTransaction = this.fragmentManager.beginTransaction();
                    Fragment current = this.currentFragment;
                    Intrinsics.checkNotNull(current);
                    FragmentTransaction hideTransaction = newTransaction.hide(current);
                    RingtoneFragment ringtoneFragment2 = this.ringtoneFragment;
                    if (ringtoneFragment2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ringtoneFragment");
                        ringtoneFragment2 = null;
                    }
                    transaction = hideTransaction.show(ringtoneFragment2);
                }
                // commit only schedules the transaction, so currentFragment is updated below
                // before the change actually runs.
                transaction.commit();
                selectedFragment = this.ringtoneFragment;
                if (selectedFragment != null) {
                    fragment = selectedFragment;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
                }
            }
        } else {
            // The gradient branch changes no switch backgrounds; it follows the same find-or-add
            // pattern under the gradient tag.
            Fragment existingFragment = this.fragmentManager.findFragmentByTag("gradient");
            propertyName = "gradientFragment";
            FragmentTransaction transaction;
            if (existingFragment == null) {
                // Only used when no fragment carries the gradient tag yet, so the argument applies
                // to the first instance only.
                this.gradientFragment = GradientFragment.companion.newInstance(3);
                FragmentTransaction newTransaction = this.fragmentManager.beginTransaction();
                Fragment current = this.currentFragment;
                Intrinsics.checkNotNull(current);
                FragmentTransaction hideTransaction = newTransaction.hide(current);
                GradientFragment gradientFragment = this.gradientFragment;
                if (gradientFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gradientFragment");
                    gradientFragment = null;
                }
                transaction = hideTransaction.add(R.id.content, gradientFragment, "gradient");
            } else {
                this.gradientFragment = (GradientFragment) existingFragment;
                FragmentTransaction newTransaction = this.fragmentManager.beginTransaction();
                Fragment current = this.currentFragment;
                Intrinsics.checkNotNull(current);
                FragmentTransaction hideTransaction = newTransaction.hide(current);
                GradientFragment gradientFragment2 = this.gradientFragment;
                if (gradientFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gradientFragment");
                    gradientFragment2 = null;
                }
                transaction = hideTransaction.show(gradientFragment2);
            }
            transaction.commit();
            selectedFragment = this.gradientFragment;
            if (selectedFragment != null) {
                fragment = selectedFragment;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
            }
        }
        // Recorded so that the next switch hides this fragment.
        this.currentFragment = fragment;
    }

    /**
     * Only stores the id. A caller must then run showSelectedFragment, as the spinner listener
     * does through refreshSelectedFragment, before anything on screen changes.
     */
    public final void setSelectedMenuId(int menuId) {
        this.selectedMenuId = menuId;
    }

    /**
     * Exits the activity only when the wallpaper fragment is both added and visible.
     * Otherwise it resets the spinner to its first entry and returns to the wallpaper fragment
     * instead of leaving.
     */
    @Override // androidx.activity.ComponentActivity
    public void onBackPressed() {
        WallpaperFragment wallpaperFragment = this.wallpaperFragment;
        ActivityDashboardBinding dashboardBinding = null;
        if (wallpaperFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperFragment");
            wallpaperFragment = null;
        }
        if (wallpaperFragment.isAdded()) {
            WallpaperFragment wallpaperFragment2 = this.wallpaperFragment;
            if (wallpaperFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperFragment");
                wallpaperFragment2 = null;
            }
            if (wallpaperFragment2.isVisible()) {
                ContextUtils.finishActivityWithFade(this);
                return;
            }
        }
        ActivityDashboardBinding dashboardBinding2 = this.binding;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            dashboardBinding = dashboardBinding2;
        }
        // Position 0 is the first entry of R.array.category.
        dashboardBinding.dashboardBar.selectCategory.setSelection(0);
        this.selectedMenuId = R.id.action_wallpaper;
        showSelectedFragment();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // binding must be assigned before setupViews, which reads it throughout and throws an
        // uninitialized-property exception if it is still null.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        setupViews();
        // Runs after setupViews, so the dashboard and its first fragment are in place before any
        // review prompt.
        maybeShowStartupDialog();
        ContextUtils.requestWallpaperPermissions(this);
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the settings item is handled. The base call still runs for every item, and its
        // result is what the menu system receives.
        if (item.getItemId() == R.id.action_setting) {
            AppNavigator.INSTANCE.openActivity(this, SettingsActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }
}
