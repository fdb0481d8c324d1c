/*
 * Checks that ImageTransformation scales a bitmap to cover the target while keeping its centre,
 * and that two instances compare equal.
 */
package app.decode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTransformationTest {

    @Test
    public void cropsTheCentreOfTheBitmapToTheTargetSize() {
        // 40x20: red on the left half, blue on the right.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                source.setPixel(x, y, Color.RED);
            }
        }

        // Going from 40x20 to 10x10, halving gives 20x10 and 5 columns drop from each side. Output
        // column 1 therefore comes from source column 12 (red) and column 8 from column 26 (blue),
        // both clear of the seam at output column 5.
        Bitmap cropped = new ImageTransformation().transform(new BitmapPoolAdapter(), source, 10, 10);

        assertEquals(10, cropped.getWidth());
        assertEquals(10, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(1, 5));
        assertEquals(Color.BLUE, cropped.getPixel(8, 5));
        // Equal fresh instances let Glide treat them as the same transformation when it builds its
        // cache keys.
        assertEquals(new ImageTransformation(), new ImageTransformation());
    }
}
