/*
 * Reports the result of sending one suggestion to the server as a SuggestionResponse on the
 * LiveData that sendSuggestion returned. The repository shows the progress dialog before
 * enqueueing, and either method here hides it again. On success a fixed confirmation message is
 * stored. Failures carry the server's error text or a resource message read through the
 * repository's context.
 */
package app.wallpaper.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mivitia.miui.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.ui.AppNavigator;
import app.common.ui.ProgressDialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionCallback implements Callback<SuggestionResponse> {
   /**
    * Created by sendSuggestion; the caller observes the LiveData that will be set to this same
    * instance.
    */
   final SuggestionResponse result;

   final WallpaperRepository repository;

   final MutableLiveData<SuggestionResponse> liveData;

   SuggestionCallback(SuggestionResponse result, WallpaperRepository repository, MutableLiveData<SuggestionResponse> liveData) {
      this.result = result;
      this.repository = repository;
      this.liveData = liveData;
   }

   /**
    * No HTTP answer came back. Success is false, and the throwable's message is used when present.
    */
   public void onFailure(Call<SuggestionResponse> call, Throwable t) {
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

   public void onResponse(Call<SuggestionResponse> call, Response<SuggestionResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      ProgressDialogHelper.INSTANCE.hideProgress();
      // A 200 with a body counts as sent, and its contents are never read. A 200 without a body,
      // or a 503, opens the maintenance screen instead; other error answers carry their text.
      if (response.code() == 200 && response.body() != null) {
         this.result.setSuccess(true);
         // Success stores its text with setMessage, while failures use setErrorMessage, so
         // observers read different fields for the two outcomes.
         this.result.setMessage("Suggestion sent");
      } else if (response.code() == 503 || response.errorBody() == null) {
         AppNavigator.INSTANCE.openMaintenance(WallpaperRepository.getContext(this.repository));
      } else {
         if (response.errorBody() != null) {
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            String errorText;
            try {
               // Consumes the error body in one read. An IOException is rethrown unchecked and
               // ends the callback without setting a value.
               errorText = errorBody.string();
            } catch (IOException e) {
               throw WallpaperRepository.sneakyThrow(e);
            }
            if (!TextUtils.isEmpty(errorText)) {
               this.result.setSuccess(false);
               Intrinsics.checkNotNullExpressionValue(errorText, "response.errorBody()!!.string()");
               this.result.setErrorMessage(errorText);
               this.liveData.setValue(this.result);
               // Example: a 429 with body text "slow down" stores that text with success false and
               // stops here, before the fallback.
               return;
            }
         }

         // Reached for an error answer whose body is empty; the try-again resource is used
         // instead.
         this.result.setSuccess(false);
         String tryAgain = WallpaperRepository.getContext(this.repository).getString(R.string.try_again);
         Intrinsics.checkNotNullExpressionValue(tryAgain, "context.getString(R.string.try_again)");
         this.result.setErrorMessage(tryAgain);
      }

      this.liveData.setValue(this.result);
   }
}
