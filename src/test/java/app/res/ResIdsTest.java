/*
 * Checks that ResIds' placeholder and error ids equal the generated drawable ids, and that the
 * app's resources resolve them to the expected package-qualified names.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.mivitia.miui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResIdsTest {

    @Test
    public void idsNameThePlaceholderAndErrorDrawables() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        assertEquals(R.drawable.image_placeholder, ResIds.placeholderId);
        assertEquals(R.drawable.image_error, ResIds.errorId);
        assertEquals("com.mivitia.miui:drawable/image_placeholder", resources.getResourceName(ResIds.placeholderId));
        assertEquals("com.mivitia.miui:drawable/image_error", resources.getResourceName(ResIds.errorId));
    }
}
