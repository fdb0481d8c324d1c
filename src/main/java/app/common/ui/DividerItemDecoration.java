/*
 * Draws the given drawable as a horizontal divider under each visible child of a RecyclerView,
 * spanning the list's width inside its left and right padding.
 */
package app.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Context context, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        // Every visible child gets a divider, including the last one.
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // The divider starts just below the child's bottom margin. For example, a child ending
            // at 200 with a margin of 8 gets a divider from y 208 down to 208 plus the drawable's
            // intrinsic height.
            int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin;
            this.divider.setBounds(paddingLeft, bottom, width, this.divider.getIntrinsicHeight() + bottom);
            this.divider.draw(canvas);
        }
    }
}
