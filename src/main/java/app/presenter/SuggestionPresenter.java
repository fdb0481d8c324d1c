/*
 * Validates a suggestion form and sends it through the repository. On success it shows the server
 * message and closes the screen; validation and server failures go to showError.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.mivitia.miui.R;
import com.mivitia.miui.model.SuggestionRequest;

import app.common.ui.ContextUtils;
import app.wallpaper.data.ErrorListener;
import app.wallpaper.data.WallpaperRepository;

public final class SuggestionPresenter {

    private final Context context;
    private final ErrorListener callBack;

    public SuggestionPresenter(Context context, ErrorListener callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void submitSuggestion(int selectedId, String message) {
        // 0 means no option is selected. The type check comes before the message check, so only
        // one error is reported.
        if (selectedId == 0) {
            callBack.showError(context.getString(R.string.type_validation));
        } else if (TextUtils.isEmpty(message)) {
            callBack.showError(context.getString(R.string.suggestion_validation));
        } else {
            SuggestionRequest suggestionRequest = new SuggestionRequest();
            // The radioWallpaper id maps to type 1; any other nonzero id maps to 2.
            suggestionRequest.setType(selectedId == R.id.radioWallpaper ? 1 : 2);
            suggestionRequest.setSuggestion(message);
            new WallpaperRepository(context)
                    .sendSuggestion(suggestionRequest)
                    .observe((AppCompatActivity) context, suggestionResponse -> {
                        if (suggestionResponse.isSuccess()) {
                            // Success also uses showErrorToast for its message; context must be an
                            // Activity to be finished here.
                            ContextUtils.showErrorToast(context, suggestionResponse.getMessage());
                            ContextUtils.finishWithFade((Activity) context);
                        } else {
                            callBack.showError(suggestionResponse.getErrorMessage());
                        }
                    });
        }
    }
}
