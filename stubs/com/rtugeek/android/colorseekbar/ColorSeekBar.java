// Stand-in for the ColorSeekBar library's view (com.rtugeek.android:colorseekbar), here because
// that library is not served. A bar painted with its colour list; the thumb's position picks the
// colour at that point of the list.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar with positions 0 to maxPosition (100 unless the layout sets
 * maxPosition). The colour at a position is interpolated along the colour list (colorSeeds from the
 * layout, else a rainbow from black through violet, blue, green, cyan, red, magenta, orange, yellow
 * and white back to black).
 */
public class ColorSeekBar extends View {
    private static final int[] DEFAULT_COLORS = {
            0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000,
            0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000};

    public interface OnColorChangeListener {
        /**
         * Called with the bar position, the alpha bar position (this bar has no alpha bar, so
         * always 0: fully opaque) and the colour at that position.
         */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float density;
    private int[] colorSeeds = DEFAULT_COLORS;
    private int maxPosition = 100;
    private int colorBarPosition;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only maxPosition, colorBarPosition and colorSeeds are read from the layout. The library's
     * other attributes, such as showAlphaBar, barHeight, thumbHeight and isVertical, are ignored.
     * So this stub always draws one horizontal bar of fixed size with no alpha bar, where the
     * library can add an alpha bar or turn vertical.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbStroke.setStyle(Paint.Style.STROKE);
        thumbStroke.setStrokeWidth(2 * density);
        thumbStroke.setColor(Color.WHITE);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    /**
     * Reads maxPosition, colorBarPosition and colorSeeds by name, whatever namespace the layout
     * gives them.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("maxPosition".equals(name)) {
                maxPosition = Math.max(1, attrs.getAttributeIntValue(i, maxPosition));
            } else if ("colorBarPosition".equals(name)) {
                colorBarPosition = attrs.getAttributeIntValue(i, colorBarPosition);
            } else if ("colorSeeds".equals(name)) {
                int id = attrs.getAttributeResourceValue(i, 0);
                if (id != 0) {
                    TypedArray array = context.getResources().obtainTypedArray(id);
                    int[] colors = new int[array.length()];
                    for (int j = 0; j < colors.length; j++) {
                        colors[j] = array.getColor(j, Color.BLACK);
                    }
                    array.recycle();
                    if (colors.length > 0) {
                        colorSeeds = colors;
                    }
                }
            }
        }
        colorBarPosition = Math.max(0, Math.min(maxPosition, colorBarPosition));
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb (kept within 0 to maxPosition) and reports the colour there.
     */
    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, 0, getColor());
        }
    }

    /**
     * The colour at the thumb: the two neighbouring colours of the list mixed channel by channel.
     * With the default list and maxPosition 100, position 5 is halfway from black to violet.
     */
    public int getColor() {
        if (colorSeeds.length == 1) {
            return colorSeeds[0];
        }
        float unit = colorBarPosition / (float) maxPosition * (colorSeeds.length - 1);
        int index = Math.min((int) unit, colorSeeds.length - 2);
        float fraction = unit - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(
                mix(Color.alpha(from), Color.alpha(to), fraction),
                mix(Color.red(from), Color.red(to), fraction),
                mix(Color.green(from), Color.green(to), fraction),
                mix(Color.blue(from), Color.blue(to), fraction));
    }

    private static int mix(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }

    private float thumbRadius() {
        return 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = Math.round(2 * thumbRadius() + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfBar = 3 * density;
        barRect.set(getPaddingLeft() + thumbRadius(), centerY - halfBar,
                w - getPaddingRight() - thumbRadius(), centerY + halfBar);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0,
                colorSeeds, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barRect.width() <= 0) {
            return;
        }
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / maxPosition;
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, barRect.centerY(), thumbRadius(), thumbPaint);
        canvas.drawCircle(x, barRect.centerY(), thumbRadius(), thumbStroke);
    }

    /**
     * A touch or drag on the bar moves the thumb under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barRect.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                float fraction = (event.getX() - barRect.left) / barRect.width();
                int position = Math.round(fraction * maxPosition);
                position = Math.max(0, Math.min(maxPosition, position));
                if (position != colorBarPosition || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setColorBarPosition(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }
}
