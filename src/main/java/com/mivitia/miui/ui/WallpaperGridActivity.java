/*
 * Shows the wallpapers of one category in a three-column grid and opens ExploreActivity at the
 * wallpaper that is tapped. onCreate reads the category from the intent and, when connected,
 * loadWallpapers builds the grid, the title and the adapter in setupUi. It then adds a centred
 * spinner and asks MediaPagePresenter for the category's page. The presenter answers through
 * MediaPageCallBack: showPageItems fills the adapter and hides the spinner, showError shows the
 * message in the empty view, and showAllMedia only swaps the list used for lookups. The share menu
 * item sends a PNG of the grid with a text and a store link.
 */
package com.mivitia.miui.ui;

import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaCategory;
import com.mivitia.miui.model.MediaItem;

import app.binding.ActivityWallpaperGridBinding;

import app.common.ui.AppNavigator;

import app.ui.WallpaperAdapter;

import app.presenter.MediaPagePresenter;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class WallpaperGridActivity extends BaseActivity implements MediaPagePresenter.MediaPageCallBack {

    private ActivityWallpaperGridBinding binding;
    private ProgressBar progressBar;
    private WallpaperAdapter adapter;
    /**
     * Latest list delivered by the presenter, searched by file name on tap and handed whole to
     * ExploreActivity.
     */
    private ArrayList<MediaItem> wallpapers;
    /**
     * Category taken from the intent extras, and may be null.
     */
    private MediaCategory category;

    private void loadWallpapers() {
        // setupUi must run first so the adapter exists before any presenter callback calls
        // setItems on it.
        setupUi();
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Objects.requireNonNull(progressBar).getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(this, R.color.common_progress_color), BlendMode.SRC_ATOP));
        } else {
            Objects.requireNonNull(progressBar).getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.common_progress_color), PorterDuff.Mode.SRC_IN);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(96, 96);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.searchLayout.addView(progressBar, params);
        // The activity serves as both the context and the callback that receives the page results.
        MediaPagePresenter presenter = new MediaPagePresenter(this, this);
        Objects.requireNonNull(progressBar).setVisibility(View.VISIBLE);
        if (category != null)
            presenter.loadPage(true, category.getId());
    }


    private void setupUi() {
        binding.appBar.toolbarTitle.setSelected(true);
        // Three spans per row: each wallpaper cell takes one span, so three share a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows take the full row.
                return Objects.requireNonNull(adapter).getItemViewType(position) == WallpaperAdapter.AD ? 3 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        // The title is the display name alone or followed by the wallpapers string, depending on
        // whether it holds "wallpaper"; for example, "Nature" becomes "Nature " plus that string. With no name, only the
        // wallpapers string is shown.
        if (category != null && !TextUtils.isEmpty(category.getDisplay_name()) && category.getDisplay_name() != null) {
            // The check is case-sensitive, so "Ocean wallpaper" is kept as it is, while
            // "Wallpapers" still gets the suffix.
            if (StringsKt.contains(category.getDisplay_name(), "wallpaper", false)) {
                binding.appBar.toolbarTitle.setText(String.format(Locale.US, "%s", category.getDisplay_name()));
            } else {
                binding.appBar.toolbarTitle.setText(String.format(Locale.US, "%s " + getString(R.string.wallpapers), category.getDisplay_name()));
            }
        } else {
            binding.appBar.toolbarTitle.setText(getString(R.string.wallpapers));
        }
        binding.appBar.toolbar.setTitle("");
        setSupportActionBar(binding.appBar.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        binding.appBar.toolbar.setNavigationOnClickListener(v -> finishWithFade());
        adapter = new WallpaperAdapter(WallpaperGridActivity.this, new ArrayList<>());
        adapter.setListener(new WallpaperAdapter.OnWallpaperSelectedListener() {
            @Override
            public void onWallpaperSelected(String item) {
                // Finds the first wallpaper whose file name equals the tapped one; if none
                // matches, the position stays 0 and ExploreActivity opens at the first item.
                int position = 0;
                for (int i = 0; i < Objects.requireNonNull(wallpapers).size(); i++) {
                    if (Objects.equals(Objects.requireNonNull(wallpapers).get(i).getFile_name(), item)) {
                        position = i;
                        break;
                    }
                }
                Intent intent = new Intent(WallpaperGridActivity.this, ExploreActivity.class);
                intent.putExtra("INTENT_WALLPAPER_POSITION", position);
                intent.putParcelableArrayListExtra("INTENT_WALLPAPER_SET", wallpapers);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(String error) {
        // The error text goes into the empty view, and the adapter is cleared so no stale
        // wallpapers stay behind it.
        binding.emptyLayout.emptyText.setText(error);
        Objects.requireNonNull(progressBar).setVisibility(View.GONE);
        binding.emptyLayout.emptyText.setVisibility(View.VISIBLE);
        Objects.requireNonNull(adapter).setItems(new ArrayList<>());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallpaper_grid);
        // The category is read before the connection check, so it is set even when the screen
        // stops there.
        category = getIntent().getExtras().getParcelable("WALL_CATEGORY");
        // With no connection, nothing else is set up and no page is requested.
        if (!checkConnection())
            return;
        loadWallpapers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grid, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares a PNG snapshot of the grid. The read-uri flag lets the receiving app open the
        // saved image. Without a category there is no grid to share.
        if (item.getItemId() == R.id.action_share && category != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            RecyclerView recyclerView = binding.recyclerView;
            intent.putExtra(Intent.EXTRA_STREAM, AppNavigator.saveViewAsImage(this, recyclerView, Objects.requireNonNull(category).getDisplay_name()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareText = "For more wallpapers, download Wallwave app";
            if (StringsKt.contains(Objects.requireNonNull(category).getDisplay_name(), "wallpaper", false)) {
                // trimIndent strips the shared leading spaces and the blank first and last lines,
                // leaving three lines: the title, the share text and a store link built from this
                // app's package name.
                shareText = StringsKt.trimIndent("\n     " + category.getDisplay_name() + "\n     " + shareText + "\n     http://play.google.com/store/apps/details?id=" + getPackageName() + "\n     ");
            } else {
                shareText = StringsKt.trimIndent("\n     " + category.getDisplay_name() + " " + getString(R.string.wallpapers) + "\n     " + shareText + "\n     http://play.google.com/store/apps/details?id=" + getPackageName() + "\n     ");
            }
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("image/png");
            startActivity(intent);
        }
        // The superclass result is returned for every item, including share, so the event still
        // reaches the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAllMedia(ArrayList<MediaItem> wallpaperItems) {
        // Only the lookup list is replaced; the adapter keeps showing whatever it already holds.
        wallpapers = new ArrayList<>();
        Objects.requireNonNull(wallpapers).addAll(wallpaperItems);
    }

    @Override
    public void showPageItems(ArrayList<MediaItem> wallpaperItems) {
        // A new list is built from the delivered items, and that same list object is given to the
        // adapter, so taps look up positions in the list that is shown.
        wallpapers = new ArrayList<>();
        Objects.requireNonNull(wallpapers).addAll(wallpaperItems);

        binding.emptyLayout.emptyText.setVisibility(View.GONE);
        Objects.requireNonNull(adapter).setItems(Objects.requireNonNull(wallpapers));
        Objects.requireNonNull(progressBar).setVisibility(View.GONE);
    }

}
