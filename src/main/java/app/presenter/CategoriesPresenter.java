package app.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.data.ErrorListener;
import app.wallpaper.data.WallpaperRepository;

import com.mivitia.miui.model.MediaCategory;

import java.util.ArrayList;

public final class CategoriesPresenter {

    private final Context context;
    private final CategoriesCallBack callBack;

    public CategoriesPresenter(Context context, CategoriesCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public interface CategoriesCallBack extends ErrorListener {
        void showCategories(ArrayList<MediaCategory> categories);
    }

    /**
     * context must be an AppCompatActivity, as it is cast for the fetch below. On success the
     * categories go to showCategories, on failure the message goes to showError, never both.
     */
    public void loadCategories(int categoryId) {
        new WallpaperRepository(context)
                .fetchCategories(categoryId)
                .observe((AppCompatActivity) context, category -> {
                    if (category.isSuccess()) {
                        callBack.showCategories(category.getWallpaper_categories());
                    } else {
                        callBack.showError(category.getErrorMessage());
                    }
                });
    }
}
