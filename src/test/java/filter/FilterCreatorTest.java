/*
 * Runs each of FilterCreator's eight filters on a small bitmap of distinct colours. It checks that
 * none alters its input, none returns the input unchanged and no two return the same image, and
 * that the fourth inverts colours.
 */
package filter;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterCreatorTest {

    @Test
    public void theEightFiltersDifferFromTheImageAndEachOtherAndLeaveItAsItIs() {
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Stride 4 fills the 4x2 bitmap row by row, so the first four colours form row 0.
        source.setPixels(new int[]{0xFFC03020, 0xFF20A040, 0xFF3050D0, 0xFF808080, 0xFFF0E010, 0xFF101010,
                0xFF60C0C0, 0xFFFFFFFF}, 0, 4, 0, 0, 4, 2);
        // An immutable copy taken before filtering is the reference for the unchanged check.
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);
        FilterCreator f = new FilterCreator();
        android.content.Context c = RuntimeEnvironment.getApplication();
        Bitmap[] results = {f.applySecondFilter(c, source), f.applyThirdFilter(c, source), f.applyFourthFilter(c, source),
                f.applyFifthFilter(c, source), f.applySixthFilter(c, source), f.applySeventhFilter(c, source),
                f.applyEighthFilter(c, source), f.applyNinthFilter(c, source)};
        assertTrue(source.sameAs(copy));
        for (int i = 0; i < results.length; i++) {
            assertFalse("filter " + (i + 2), results[i].sameAs(source));
            // Comparing each result only with the earlier ones checks all 28 pairs once.
            for (int j = 0; j < i; j++) {
                assertFalse("filters " + (j + 2) + " and " + (i + 2), results[i].sameAs(results[j]));
            }
        }
        // The fourth is the negative.
        assertEquals(Color.rgb(0xFF - 0xC0, 0xFF - 0x30, 0xFF - 0x20), results[2].getPixel(0, 0));
    }
}
