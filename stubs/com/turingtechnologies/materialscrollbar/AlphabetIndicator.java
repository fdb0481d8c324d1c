// Stand-in for the MaterialScrollBar library's alphabet indicator
// (com.turingtechnologies.materialscrollbar), here because that library is not served.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A bubble beside a DragScrollBar that shows the character the adapter (an INameableAdapter)
 * gives for a row.
 */
public class AlphabetIndicator extends TextView {
    public AlphabetIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(0xCC424242);
        setBackground(bubble);
        setVisibility(INVISIBLE);
    }

    /**
     * The side of the square bubble in pixels.
     */
    int sizeInPixels() {
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the character for that row, or nothing when the adapter names no rows.
     */
    void showRow(RecyclerView.Adapter<?> adapter, int position) {
        if (adapter instanceof INameableAdapter && position >= 0 && position < adapter.getItemCount()) {
            setText(String.valueOf(((INameableAdapter) adapter).getCharacterForElement(position)));
        } else {
            setText(null);
        }
    }
}
