/*
 * Maps the answer to the per-category request that fetchCategories enqueues onto a
 * CategoriesResponse, and sets it on the caller's LiveData. The repository hands over a fresh
 * result and LiveData, so one instance handles one call. Each path hides the progress dialog,
 * decides success and a message, and then sets the value. Resource texts are read through the
 * repository's context, which WallpaperRepository.getContext exposes for this purpose.
 */
package app.wallpaper.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mivitia.miui.R;
import com.mivitia.miui.model.CategoriesResponse;
import com.mivitia.miui.model.MediaCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import app.common.ui.AppNavigator;
import app.common.ui.ProgressDialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CategoriesCallback implements Callback<CategoriesResponse> {
   /**
    * Shared with fetchCategories, which returned the LiveData that will receive this same object.
    */
   final CategoriesResponse result;

   final WallpaperRepository repository;

   final MutableLiveData<CategoriesResponse> liveData;

   CategoriesCallback(CategoriesResponse result, WallpaperRepository repository, MutableLiveData<CategoriesResponse> liveData) {
      this.result = result;
      this.repository = repository;
      this.liveData = liveData;
   }

   /**
    * Transport failure with no HTTP answer: success is false, and the throwable's message is used
    * when it has one.
    */
   public void onFailure(Call<CategoriesResponse> call, Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
      ProgressDialogHelper.INSTANCE.hideProgress();
      this.result.setSuccess(false);
      String message = t.getMessage();
      // Many I/O failures carry no message; the generic one stands in for it.
      if (message == null) {
         message = WallpaperRepository.getContext(this.repository).getString(R.string.try_again);
      }
      this.result.setErrorMessage(message);
      this.liveData.setValue(this.result);
   }

   public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      ProgressDialogHelper.INSTANCE.hideProgress();
      String message;
      // A 200 with a body is tested first, so the later 503 test only ever sees other codes or a
      // 200 without a body.
      if (response.code() == 200 && response.body() != null) {
         CategoriesResponse body = response.body();
         Intrinsics.checkNotNull(body);
         if (!body.getWallpaper_categories().isEmpty()) {
            this.result.setSuccess(true);
            ArrayList<MediaCategory> categories = this.result.getWallpaper_categories();
            CategoriesResponse newBody = response.body();
            Intrinsics.checkNotNull(newBody);
            List<MediaCategory> received = newBody.getWallpaper_categories();
            // The received categories are added to the result's own list, not swapped in. The
            // posted object therefore stays the one the repository created.
            categories.addAll(received);
         } else {
            // An empty category list counts as failure and is reported with the no-wallpapers text
            // rather than as an empty success.
            this.result.setSuccess(false);
            message = WallpaperRepository.getContext(this.repository).getString(R.string.no_wallpapers);
            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.no_wallpapers)");
            this.result.setErrorMessage(message);
         }
      } else if (response.code() == 503 || response.errorBody() == null) {
         // Covers a 503 and any answer without an error body, such as a 200 with a null body.
         // After navigating, the unchanged result is still posted below.
         AppNavigator.INSTANCE.openMaintenance(WallpaperRepository.getContext(this.repository));
      } else {
         if (response.errorBody() != null) {
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            String errorText;
            try {
               // Reads the error body once. An IOException escapes the callback unchecked through
               // sneakyThrow, and nothing is set on the LiveData in that case.
               errorText = errorBody.string();
            } catch (IOException e) {
               throw WallpaperRepository.sneakyThrow(e);
            }
            if (!TextUtils.isEmpty(errorText)) {
               this.result.setSuccess(false);
               Intrinsics.checkNotNullExpressionValue(errorText, "response.errorBody()!!.string()");
               this.result.setErrorMessage(errorText);
               this.liveData.setValue(this.result);
               // Example: a 400 with body text "bad id" sets success to false, makes "bad id" the
               // message, sets the value and stops here.
               return;
            }
         }

         // Only reached when the error body was empty, as in a 500 with no text. The generic
         // try-again text is used.
         this.result.setSuccess(false);
         message = WallpaperRepository.getContext(this.repository).getString(R.string.try_again);
         Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.try_again)");
         this.result.setErrorMessage(message);
      }

      this.liveData.setValue(this.result);
   }
}
