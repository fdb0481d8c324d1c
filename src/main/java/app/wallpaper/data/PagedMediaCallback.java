/*
 * Fills a MediaListResponse from the answer to the paged media request that fetchMediaPage
 * enqueues, and sets it on the caller's LiveData. One result object and one LiveData come in from
 * the repository, so an instance serves one call only. onFailure covers calls with no HTTP answer,
 * and onResponse sorts answers by status code and body. Every path hides the progress dialog
 * first.
 */
package app.wallpaper.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.model.MediaListResponse;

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

public final class PagedMediaCallback implements Callback<MediaListResponse> {
   /**
    * Same object the repository created in fetchMediaPage; the callback mutates it and then sets
    * it as the LiveData value.
    */
   final MediaListResponse result;

   final WallpaperRepository repository;

   final MutableLiveData<MediaListResponse> liveData;

   PagedMediaCallback(MediaListResponse result, WallpaperRepository repository, MutableLiveData<MediaListResponse> liveData) {
      this.result = result;
      this.repository = repository;
      this.liveData = liveData;
   }

   /**
    * Runs when the request produced no HTTP answer. Success is false, and the message falls back
    * to the try-again text if the throwable has none.
    */
   public void onFailure(Call<MediaListResponse> call, Throwable t) {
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

   public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      ProgressDialogHelper.INSTANCE.hideProgress();
      String message;
      // Example: a 200 with two items yields success and those two items appended. A 200 whose
      // media list is empty yields failure and the no-wallpapers text.
      if (response.code() == 200 && response.body() != null) {
         MediaListResponse body = response.body();
         Intrinsics.checkNotNull(body);
         if (!body.getMedia().isEmpty()) {
            this.result.setSuccess(true);
            ArrayList<MediaItem> media = this.result.getMedia();
            MediaListResponse newBody = response.body();
            Intrinsics.checkNotNull(newBody);
            List<MediaItem> received = newBody.getMedia();
            // addAll appends the page into the result's existing list, so nothing already held
            // there is dropped.
            media.addAll(received);
         } else {
            this.result.setSuccess(false);
            message = WallpaperRepository.getContext(this.repository).getString(R.string.no_wallpapers);
            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.no_wallpapers)");
            this.result.setErrorMessage(message);
         }
      } else if (response.code() == 503 || response.errorBody() == null) {
         // Covers a 503 and any answer without an error body, a 200 with a null body included.
         // The unchanged result is still posted below after navigating.
         AppNavigator.INSTANCE.openMaintenance(WallpaperRepository.getContext(this.repository));
      } else {
         if (response.errorBody() != null) {
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            String errorText;
            try {
               // string() consumes the error body. An IOException is rethrown unchecked via
               // sneakyThrow, and no value is set for that call.
               errorText = errorBody.string();
            } catch (IOException e) {
               throw WallpaperRepository.sneakyThrow(e);
            }
            // Non-empty server text wins. Example: a 422 whose body reads "invalid type" sets that
            // as the message and returns.
            if (!TextUtils.isEmpty(errorText)) {
               this.result.setSuccess(false);
               Intrinsics.checkNotNullExpressionValue(errorText, "response.errorBody()!!.string()");
               this.result.setErrorMessage(errorText);
               this.liveData.setValue(this.result);
               return;
            }
         }

         // Fallback for an error answer with empty body text: success is false and the try-again
         // resource is the message.
         this.result.setSuccess(false);
         message = WallpaperRepository.getContext(this.repository).getString(R.string.try_again);
         Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.try_again)");
         this.result.setErrorMessage(message);
      }

      this.liveData.setValue(this.result);
   }
}
