/*
 * Each filter method builds a ColorMatrix and passes it to draw. draw paints the source through a
 * ColorMatrixColorFilter onto a new ARGB_8888 bitmap of the same size, clamping each channel to
 * 0..255. scale builds the diagonal matrices that four of the filters use.
 */
package filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The filter screen's eight colour filters, second to ninth (the first is the image itself). Each
 * draws the original bitmap through a colour matrix into a new bitmap, leaving the original as it
 * is.
 */
public final class FilterCreator {

    public Bitmap applySecondFilter(Context context, Bitmap source) {
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 turns every pixel grey.
        grey.setSaturation(0f);
        return draw(source, grey);
    }

    public Bitmap applyThirdFilter(Context context, Bitmap source) {
        // Each output channel mixes all three inputs. For pure white, red is 1.351 times 255
        // before clamping, so it stays at 255.
        return draw(source, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public Bitmap applyFourthFilter(Context context, Bitmap source) {
        // Each channel becomes 255 minus its value, so 200 turns into 55; alpha is kept.
        return draw(source, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    public Bitmap applyFifthFilter(Context context, Bitmap source) {
        // Red 100 becomes 130, green 100 becomes 120 and blue 100 becomes 100.
        return draw(source, scale(1.1f, 1.0f, 0.8f, 20));
    }

    public Bitmap applySixthFilter(Context context, Bitmap source) {
        // Red 100 becomes 90, green 100 becomes 110 and blue 100 becomes 130.
        return draw(source, scale(0.8f, 1.0f, 1.2f, 10));
    }

    public Bitmap applySeventhFilter(Context context, Bitmap source) {
        // Contrast rises: 100 becomes 86, 200 becomes 236, and 42 or below drops to 0.
        return draw(source, scale(1.5f, 1.5f, 1.5f, -64));
    }

    public Bitmap applyEighthFilter(Context context, Bitmap source) {
        ColorMatrix vivid = new ColorMatrix();
        // Saturation 2 pushes colours further from grey; values past 255 clamp.
        vivid.setSaturation(2f);
        return draw(source, vivid);
    }

    public Bitmap applyNinthFilter(Context context, Bitmap source) {
        // Every channel gains 60, so 0 becomes 60 and 200 clamps to 255.
        return draw(source, scale(1f, 1f, 1f, 60));
    }

    /** Multiplies each channel and adds offset to all three. */
    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        // The fifth column is the offset added after multiplying, and the last row leaves alpha
        // unchanged.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static Bitmap draw(Bitmap source, ColorMatrix matrix) {
        // A new bitmap is made on every call and the source is only read, so callers keep the
        // original for the other filters.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The source is drawn at 0,0 without scaling, so each pixel keeps its position in the
        // result.
        new Canvas(result).drawBitmap(source, 0f, 0f, paint);
        return result;
    }
}
