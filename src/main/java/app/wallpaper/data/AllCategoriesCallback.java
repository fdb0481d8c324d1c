/*
 * Turns the outcome of one asynchronous all-categories request into an AllCategoryResponse and
 * sets it on the LiveData that the repository returned to its caller. The repository creates the
 * result object and the LiveData and passes both in, so each instance serves exactly one call.
 * Whichever of onFailure and onResponse Retrofit invokes hides the progress dialog, fills in the
 * result and sets it. When the server gives no usable text, the message comes from string
 * resources read through the repository's context.
 */
package app.wallpaper.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mivitia.miui.R;
import com.mivitia.miui.model.AllCategoryResponse;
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

public final class AllCategoriesCallback implements Callback<AllCategoryResponse> {
   /**
    * Created by the repository for this one call; it is filled in place, and this same object
    * becomes the LiveData value.
    */
   final AllCategoryResponse result;

   final WallpaperRepository repository;

   final MutableLiveData<AllCategoryResponse> liveData;

   AllCategoriesCallback(AllCategoryResponse result, WallpaperRepository repository, MutableLiveData<AllCategoryResponse> liveData) {
      this.result = result;
      this.repository = repository;
      this.liveData = liveData;
   }

   /**
    * Reached when no HTTP answer arrived at all, for example no connection or a timeout. Success
    * is false, and the exception text becomes the message.
    */
   public void onFailure(Call<AllCategoryResponse> call, Throwable t) {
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

   public void onResponse(Call<AllCategoryResponse> call, Response<AllCategoryResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      ProgressDialogHelper.INSTANCE.hideProgress();
      String message;
      // Example: a 200 whose body lists three categories sets success and appends those three. A
      // 200 with an empty list sets success to false with the no-wallpapers text.
      if (response.code() == 200 && response.body() != null) {
         AllCategoryResponse body = response.body();
         Intrinsics.checkNotNull(body);
         if (!body.getWallpaper_categories().isEmpty()) {
            this.result.setSuccess(true);
            ArrayList<MediaCategory> categories = this.result.getWallpaper_categories();
            AllCategoryResponse newBody = response.body();
            Intrinsics.checkNotNull(newBody);
            List<MediaCategory> received = newBody.getWallpaper_categories();
            // Appends to the list the result already holds rather than replacing it, so anything
            // already in that list stays ahead of the new items.
            categories.addAll(received);
         } else {
            this.result.setSuccess(false);
            message = WallpaperRepository.getContext(this.repository).getString(R.string.no_wallpapers);
            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.no_wallpapers)");
            this.result.setErrorMessage(message);
         }
      } else if (response.code() == 503 || response.errorBody() == null) {
         // Reached for a 503 and for any answer without an error body (Retrofit gives every error
         // answer one), a 200 with a null body included. The result is still posted below with
         // success left as it was.
         AppNavigator.INSTANCE.openMaintenance(WallpaperRepository.getContext(this.repository));
      } else {
         // Example: a 404 whose error body reads "Not found" makes that text the message and
         // returns. A 500 with an empty error body falls through to the generic try-again text.
         if (response.errorBody() != null) {
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            String errorText;
            try {
               // string() reads the whole error body. An IOException here is rethrown unchecked
               // out of the callback instead of becoming a message, and no value is set.
               errorText = errorBody.string();
            } catch (IOException e) {
               throw WallpaperRepository.sneakyThrow(e);
            }
            if (!TextUtils.isEmpty(errorText)) {
               this.result.setSuccess(false);
               Intrinsics.checkNotNullExpressionValue(errorText, "response.errorBody()!!.string()");
               this.result.setErrorMessage(errorText);
               this.liveData.setValue(this.result);
               // Returning here keeps the try-again fallback below from overwriting the server's
               // text and avoids setting the value twice.
               return;
            }
         }

         this.result.setSuccess(false);
         message = WallpaperRepository.getContext(this.repository).getString(R.string.try_again);
         Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.try_again)");
         this.result.setErrorMessage(message);
      }

      this.liveData.setValue(this.result);
   }
}
