package app.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.data.ErrorListener;
import app.wallpaper.data.WallpaperRepository;

import com.mivitia.miui.model.MediaCategory;

import java.util.ArrayList;

import kotlin.Unit;

public final class AllCategoriesPresenter {

    private final Context context;
    private final AllCategoriesCallBack callBack;

    public AllCategoriesPresenter(Context context, AllCategoriesCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public interface AllCategoriesCallBack extends ErrorListener {
        void showCategories(ArrayList<MediaCategory> mediaCategories);
    }

    /**
     * Requires context to be an AppCompatActivity. Returns Unit at once; the outcome arrives
     * through the callback, with the full category list going to showCategories and any failure
     * message to showError.
     */
    public Unit loadAllCategories() {
        new WallpaperRepository(context)
                .fetchAllCategories()
                .observe((AppCompatActivity) context, category -> {
                    if (category.isSuccess()) {
                        callBack.showCategories(category.getWallpaper_categories());
                    } else {
                        callBack.showError(category.getErrorMessage());
                    }
                });
        return Unit.INSTANCE;
    }
}
