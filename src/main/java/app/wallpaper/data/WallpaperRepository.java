/*
 * Issues the app's API requests and hands each caller a new MutableLiveData to observe. The
 * Context and the ApiService are the only state shared between methods. The ApiService is created
 * once, in the constructor, from the application's Retrofit instance; if that instance was null
 * then, the service stays null. In that case online requests enqueue nothing, and their LiveData
 * never receives a value. The callback classes in this package reach back through getContext for
 * string resources and through sneakyThrow to rethrow I/O errors from reading error bodies.
 */
package app.wallpaper.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mivitia.miui.R;
import com.mivitia.miui.helper.MyApplication;
import com.mivitia.miui.model.AllCategoryResponse;
import com.mivitia.miui.model.CategoriesResponse;
import com.mivitia.miui.model.MediaListResponse;
import com.mivitia.miui.model.SuggestionRequest;
import com.mivitia.miui.model.VersionResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.ui.AppNavigator;
import app.common.ui.ProgressDialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Wraps each API request in a fresh MutableLiveData for the caller to observe. Offline, the
 * no-internet result is set at once; otherwise the request runs asynchronously, so the returned
 * LiveData has no value until a callback sets one. A result object is built first, and the
 * callback fills in and posts that same instance.
 */
public final class WallpaperRepository {
  /**
   * Used for connectivity checks, string resources, the progress dialog and maintenance
   * navigation, both here and in the callbacks.
   */
  private Context context;
  /**
   * Null when no Retrofit instance existed at construction; each fetch method checks for null
   * before using it.
   */
  private ApiService apiService;

  public WallpaperRepository(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    // The Retrofit instance is read once here; a Retrofit instance that becomes available later is
    // not picked up by this repository.
    Retrofit retrofit = MyApplication.Companion.getRetrofit();
    if (retrofit != null) {
      apiService = retrofit.create(ApiService.class);
    }

  }

  /**
   * Static accessor so the separate callback classes can read the private context of the
   * repository that created them.
   */
  public static final Context getContext(WallpaperRepository  repository) {
    return repository.context;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased at runtime, so the cast is unchecked and the original exception is thrown
    // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)", which
    // ends their flow for the compiler.
    throw (T) thrown;
  }

  public final MutableLiveData<SuggestionResponse>
  sendSuggestion(SuggestionRequest request) {
    Intrinsics.checkNotNullParameter(request, "request");
    MutableLiveData<SuggestionResponse> liveData = new MutableLiveData<SuggestionResponse>();
    SuggestionResponse result = new SuggestionResponse();
    // Offline, the value is set at once on the calling thread, so the LiveData already holds a
    // value when returned.
    if (!AppNavigator.isNetworkConnected(context)) {
      result.setSuccess(false);
      String string = context.getString(R.string.no_internet_title);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.no_internet_title)");
      result.setErrorMessage(string);
      liveData.setValue(result);
    } else {
      ApiService service = apiService;
      if (service != null) {
        Call<SuggestionResponse> call = service.sendSuggestion(request);
        if (call != null) {
          // The progress dialog is shown here, just before enqueueing; SuggestionCallback hides it
          // on every outcome.
          ProgressDialogHelper.INSTANCE.showProgress(context);
          call.enqueue(new SuggestionCallback(result, this, liveData));
        }
      }
    }
    return liveData;
  }

  /**
   * Unlike the other requests, the callback may replace the result object itself, so it is held in
   * a Ref.ObjectRef that the anonymous callback can reassign.
   */
  public final MutableLiveData<VersionResponse> fetchVersion() {
    MutableLiveData<VersionResponse> data = new MutableLiveData<>();
    Ref.ObjectRef<VersionResponse> ref = new Ref.ObjectRef<>();
    // The placeholder is what gets set on the LiveData when maintenance opens or an error is
    // reported, rather than a server body.
    ref.element = new VersionResponse();
    if (!AppNavigator.isNetworkConnected(context)) {
      ref.element.setSuccess(false);
      String noInternet = context.getString(R.string.no_internet_title);
      Intrinsics.checkNotNullExpressionValue(noInternet, "context.getString(R.string.no_internet_title)");
      ref.element.setErrorMessage(noInternet);
      data.setValue(ref.element);
    } else {
      ApiService apiService = this.apiService;
      if (apiService != null) {
        Call<VersionResponse> version = apiService.getVersion();
        if (version != null) {
          version.enqueue(new Callback<VersionResponse>() {
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
              Intrinsics.checkNotNullParameter(call, "call");
              Intrinsics.checkNotNullParameter(response, "response");
              // A 200 with a body is tested first, so the 503 test below sees every other code.
              // An answer without an error body (a 200 with no body) also opens the maintenance
              // screen; other error answers go on to their error body.
              if (response.code() == 200 && response.body() != null) {
                VersionResponse body = response.body();
                Intrinsics.checkNotNull(body);
                // Example: under_dev 0 makes the server's body the result, with success set true.
                // An under_dev of 1 opens maintenance and sets the untouched placeholder.
                if (body.getUnder_dev() != 1) {
                  // From here on the LiveData receives the server's own object, not the
                  // placeholder created above.
                  ref.element = response.body();
                  ref.element.setSuccess(true);
                } else {
                  AppNavigator.INSTANCE.openMaintenance(context);
                }
              } else if (response.code() == 503 || response.errorBody() == null) {
                  AppNavigator.INSTANCE.openMaintenance(context);
              } else if (response.errorBody() != null) {
                  ResponseBody errorBody = response.errorBody();
                  Intrinsics.checkNotNull(errorBody);
                  String errorBodyString;
                  try {
                    // Reads the whole error body once. An IOException is rethrown unchecked
                    // through sneakyThrow, and no value is set.
                    errorBodyString = errorBody.string();
                  } catch (IOException e) {
                    throw sneakyThrow(e);
                  }
                  // Example: a 403 whose body reads "blocked" sets that as the message. An empty
                  // body gets the try-again resource instead.
                  if (!TextUtils.isEmpty(errorBodyString)) {
                    ref.element.setSuccess(false);
                    Intrinsics.checkNotNullExpressionValue(errorBodyString, "response.errorBody()!!.string()");
                    ref.element.setErrorMessage(errorBodyString);
                  } else {
                    ref.element.setSuccess(false);
                    String string = context.getString(R.string.try_again);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.try_again)");
                    ref.element.setErrorMessage(string);
                  }
              } else {
                ref.element.setSuccess(false);
                String string = context.getString(R.string.try_again);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.try_again)");
                ref.element.setErrorMessage(string);
              }
              // Sets whichever object ref holds at this point: the server's body after a good 200,
              // otherwise the placeholder.
              data.setValue(ref.element);
            }

            public void onFailure(Call<VersionResponse> call, Throwable t) {
              Intrinsics.checkNotNullParameter(call, "call");
              Intrinsics.checkNotNullParameter(t, "t");
              // No progress dialog was shown for this request, so none is hidden on failure.
              ref.element.setSuccess(false);
              String message = t.getMessage();
              // Many I/O failures carry no message; the generic one stands in for it.
              if (message == null) {
                message = context.getString(R.string.try_again);
              }
              ref.element.setErrorMessage(message);
              data.setValue(ref.element);
            }
          });
        }
      }
    }
    return data;
  }

  /**
   * No progress dialog is shown here, though AllCategoriesCallback hides it. The offline path
   * matches the other fetch methods.
   */
  public final MutableLiveData<AllCategoryResponse> fetchAllCategories() {
    MutableLiveData<AllCategoryResponse> liveData = new MutableLiveData<AllCategoryResponse>();
    AllCategoryResponse result = new AllCategoryResponse();
    if (!AppNavigator.isNetworkConnected(context)) {
      result.setSuccess(false);
      String string = context.getString(R.string.no_internet_title);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.no_internet_title)");
      result.setErrorMessage(string);
      liveData.setValue(result);
    } else {
      ApiService service = apiService;
      if (service != null) {
        Call<AllCategoryResponse> call = service.getAllCategories();
        if (call != null) {
          // The callback receives the result and LiveData created above and sets the value later,
          // off this call's stack.
          call.enqueue(new AllCategoriesCallback(result, this, liveData));
        }
      }
    }
    return liveData;
  }

  public final MutableLiveData<CategoriesResponse> fetchCategories(int categoryId) {
    MutableLiveData<CategoriesResponse> liveData = new MutableLiveData<CategoriesResponse>();
    CategoriesResponse result = new CategoriesResponse();
    if (!AppNavigator.isNetworkConnected(context)) {
      result.setSuccess(false);
      String string = context.getString(R.string.no_internet_title);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.no_internet_title)");
      result.setErrorMessage(string);
      liveData.setValue(result);
    } else {
      ApiService service = apiService;
      if (service != null) {
        // The two trailing arguments are fixed at 0 here; only categoryId comes from the caller.
        Call<CategoriesResponse> call = service.getCategories(categoryId, 0, 0);
        if (call != null) {
          call.enqueue(new CategoriesCallback(result, this, liveData));
        }
      }
    }
    return liveData;
  }

  /**
   * Same pattern as fetchAllCategories: an offline result is set at once, otherwise
   * MediaListCallback sets it when the answer arrives.
   */
  public final MutableLiveData<MediaListResponse> fetchMediaList() {
    MutableLiveData<MediaListResponse> liveData = new MutableLiveData<MediaListResponse>();
    MediaListResponse result = new MediaListResponse();
    if (!AppNavigator.isNetworkConnected(context)) {
      result.setSuccess(false);
      String string = context.getString(R.string.no_internet_title);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.no_internet_title)");
      result.setErrorMessage(string);
      liveData.setValue(result);
    } else {
      ApiService service = apiService;
      if (service != null) {
        Call<MediaListResponse> call = service.getMediaList();
        if (call != null) {
          call.enqueue(new MediaListCallback(result, this, liveData));
        }
      }
    }
    return liveData;
  }

  /**
   * categoryId and type go to the server unchanged. No range check is made here.
   */
  public final MutableLiveData<MediaListResponse> fetchMediaPage(int categoryId, int type) {
    MutableLiveData<MediaListResponse> liveData = new MutableLiveData<MediaListResponse>();
    MediaListResponse result = new MediaListResponse();
    if (!AppNavigator.isNetworkConnected(context)) {
      result.setSuccess(false);
      String string = context.getString(R.string.no_internet_title);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.no_internet_title)");
      result.setErrorMessage(string);
      liveData.setValue(result);
    } else {
      ApiService service = apiService;
      if (service != null) {
        Call<MediaListResponse> call = service.getMediaPage(categoryId, type);
        if (call != null) {
          // PagedMediaCallback appends the received items to this fresh result's list, so every
          // page request starts from its own result.
          call.enqueue(new PagedMediaCallback(result, this, liveData));
        }
      }
    }
    return liveData;
  }
}
