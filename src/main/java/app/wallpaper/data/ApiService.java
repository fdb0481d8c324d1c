/*
 * Declares the server calls as a Retrofit interface. Each method returns an unstarted Call that
 * the caller enqueues or executes, and Gson turns the JSON body into the response class. For
 * example, getCategories(5, 1, 0) requests api/categories?parent_id=5&page=1&limit=0.
 */
package app.wallpaper.data;

import com.mivitia.miui.model.AllCategoryResponse;
import com.mivitia.miui.model.CategoriesResponse;
import com.mivitia.miui.model.MediaListResponse;
import com.mivitia.miui.model.SuggestionRequest;
import com.mivitia.miui.model.VersionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's HTTP API (stubs/server/WallpaperServer serves it). Paths are relative to the base
 * URL, the server_url string resource.
 */
public interface ApiService {
    /**
     * Paths have no leading slash, so they resolve below any path in the base URL.
     */
    @GET("api/version")
    Call<VersionResponse> getVersion();

    @GET("api/categories/all")
    Call<AllCategoryResponse> getAllCategories();

    /** Categories under parentId; limit 0 means all of them. */
    @GET("api/categories")
    Call<CategoriesResponse> getCategories(@Query("parent_id") int parentId, @Query("page") int page, @Query("limit") int limit);

    /** The latest wallpapers, newest first. */
    @GET("api/media")
    Call<MediaListResponse> getMediaList();

    /** Media of a category (0: any) and a type (0: wallpapers, 1: ringtones). */
    @GET("api/media/page")
    Call<MediaListResponse> getMediaPage(@Query("category_id") int categoryId, @Query("type") int type);

    /**
     * The Gson converter writes the request object as the JSON body.
     */
    @POST("api/suggestion")
    Call<SuggestionResponse> sendSuggestion(@Body SuggestionRequest request);
}
