package filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterCreatorTest {

    @Test
    public void theEightFiltersDifferFromTheImageAndEachOtherAndLeaveItAsItIs() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        int[] colours = {0xFFC03020, 0xFF20A040, 0xFF3050D0, 0xFF808080, 0xFFF0E010, 0xFF101010, 0xFF60C0C0, 0xFFFFFFFF};
        source.setPixels(colours, 0, 4, 0, 0, 4, 2);
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);
        FilterCreator filters = new FilterCreator();
        List<Bitmap> results = new ArrayList<>();
        results.add(filters.applySecondFilter(context, source));
        results.add(filters.applyThirdFilter(context, source));
        results.add(filters.applyFourthFilter(context, source));
        results.add(filters.applyFifthFilter(context, source));
        results.add(filters.applySixthFilter(context, source));
        results.add(filters.applySeventhFilter(context, source));
        results.add(filters.applyEighthFilter(context, source));
        results.add(filters.applyNinthFilter(context, source));
        assertTrue(source.sameAs(copy));
        for (int i = 0; i < results.size(); i++) {
            assertEquals(4, results.get(i).getWidth());
            assertFalse("filter " + (i + 2), results.get(i).sameAs(source));
            for (int j = 0; j < i; j++) {
                assertFalse("filters " + (j + 2) + " and " + (i + 2), results.get(i).sameAs(results.get(j)));
            }
        }
        // Spot checks: the second is grey, the fourth the negative.
        int grey = results.get(0).getPixel(0, 0);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertEquals(Color.rgb(0xFF - 0xC0, 0xFF - 0x30, 0xFF - 0x20), results.get(2).getPixel(0, 0));
    }
}
