/*
 * Drives WallpaperRepository against the local WallpaperServer and checks how failures reach
 * callers through LiveData. Each fetch's LiveData is polled by await while the main looper runs.
 * The callbacks are also called directly with hand-made Retrofit responses or exceptions, to reach
 * cases the server does not produce. A maintenance answer must start MaintenanceActivity from the
 * host. Every other failure must carry an error message and start nothing.
 */
package app.wallpaper.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivitia.miui.ServerRule;
import com.mivitia.miui.helper.MyApplication;
import com.mivitia.miui.model.AllCategoryResponse;
import com.mivitia.miui.model.CategoriesResponse;
import com.mivitia.miui.model.MediaListResponse;
import com.mivitia.miui.model.VersionResponse;
import com.mivitia.miui.ui.MaintenanceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRepositoryErrorsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity host;
    private WallpaperRepository repository;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        repository = new WallpaperRepository(host);
    }

    /**
     * Blocks until the LiveData holds a non-null value, so a repository that never posts fails the
     * test when the ServerRule timeout runs out.
     */
    private static <T> T await(LiveData<T> liveData) {
        ServerRule.waitUntil(() -> liveData.getValue() != null);
        return liveData.getValue();
    }

    private static Call<CategoriesResponse> call() {
        return MyApplication.Companion.getRetrofit().create(ApiService.class).getCategories(2, 0, 0);
    }

    /**
     * Takes the next started activity off the host shadow's queue, so each check sees a new start.
     * If nothing was started, getComponent is called on null and the test fails.
     */
    private String nextStartedClass() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void maintenance503AndNullBodyOpenMaintenanceAndPostTheUnchangedResult() {
        // In maintenance mode both fetches fail with an empty message and each one opens
        // MaintenanceActivity. The callback case below shows that a success with a null body is
        // treated the same way.
        serverRule.server.setMaintenance("503");
        CategoriesResponse categories = await(repository.fetchCategories(2));
        assertFalse(categories.isSuccess());
        assertEquals("", categories.getErrorMessage());
        assertEquals(MaintenanceActivity.class.getName(), nextStartedClass());
        VersionResponse version = await(repository.fetchVersion());
        assertFalse(version.isSuccess());
        assertNull(version.getWallpaper_url());
        assertEquals(MaintenanceActivity.class.getName(), nextStartedClass());

        MutableLiveData<CategoriesResponse> liveData = new MutableLiveData<>();
        // The callback is called on the test thread and its value is read at once, without await,
        // so it must set the value before it returns.
        new CategoriesCallback(new CategoriesResponse(), repository, liveData).onResponse(call(), Response.success(null));
        assertFalse(liveData.getValue().isSuccess());
        assertEquals(MaintenanceActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void emptyListIsAFailureWithTheNoWallpapersMessage() {
        // Parent id 99 yields an empty list, which becomes a failure rather than an empty success,
        // and the same holds for media pages.
        CategoriesResponse categories = await(repository.fetchCategories(99));
        assertFalse(categories.isSuccess());
        assertEquals("No wallpapers found", categories.getErrorMessage());
        assertTrue(categories.getWallpaper_categories().isEmpty());
        assertEquals("No wallpapers found", await(repository.fetchMediaPage(99, 0)).getErrorMessage());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void errorBodyTextReachesTheCallerAndAnEmptyOneGivesTryAgain() {
        // A parent id of -1 makes the server reply with an error body, and that body's text
        // becomes the message.
        CategoriesResponse categories = await(repository.fetchCategories(-1));
        assertFalse(categories.isSuccess());
        assertEquals("parent_id must be a whole number of zero or more: -1", categories.getErrorMessage());

        MutableLiveData<CategoriesResponse> liveData = new MutableLiveData<>();
        // A 500 response with an empty body has no text to pass on, so the fallback message is
        // used.
        new CategoriesCallback(new CategoriesResponse(), repository, liveData)
                .onResponse(call(), Response.error(500, ResponseBody.create(null, "")));
        assertFalse(liveData.getValue().isSuccess());
        assertEquals("Something went wrong, please try again", liveData.getValue().getErrorMessage());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void failedCallHandsOnItsMessage() {
        // With the server stopped the connection fails, and the exception's message, which names
        // the server's host and port, becomes the error message.
        serverRule.server.stop();
        VersionResponse version = await(repository.fetchVersion());
        assertFalse(version.isSuccess());
        assertTrue(version.getErrorMessage(), version.getErrorMessage().contains("127.0.0.1:8089"));
        String message = await(repository.fetchAllCategories()).getErrorMessage();
        assertTrue(message, message.contains("127.0.0.1:8089"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aFailureWithoutAMessageGivesTryAgain() {
        // An IOException built without a message returns null from getMessage, and each callback's
        // onFailure must replace that with the fallback text.
        IOException bare = new IOException();
        MutableLiveData<BaseResponse> posted = new MutableLiveData<>();
        // Raw casts let one LiveData collect what callbacks of differing response types post. Each
        // assertion reads the value the call just before it set.
        new AllCategoriesCallback(new AllCategoryResponse(), repository, (MutableLiveData) posted).onFailure((Call) call(), bare);
        assertEquals("Something went wrong, please try again", posted.getValue().getErrorMessage());
        new CategoriesCallback(new CategoriesResponse(), repository, (MutableLiveData) posted).onFailure(call(), bare);
        assertEquals("Something went wrong, please try again", posted.getValue().getErrorMessage());
        new MediaListCallback(new MediaListResponse(), repository, (MutableLiveData) posted).onFailure((Call) call(), bare);
        assertEquals("Something went wrong, please try again", posted.getValue().getErrorMessage());
        new PagedMediaCallback(new MediaListResponse(), repository, (MutableLiveData) posted).onFailure((Call) call(), bare);
        assertEquals("Something went wrong, please try again", posted.getValue().getErrorMessage());
        new SuggestionCallback(new SuggestionResponse(), repository, (MutableLiveData) posted).onFailure((Call) call(), bare);
        assertEquals("Something went wrong, please try again", posted.getValue().getErrorMessage());
    }
}
