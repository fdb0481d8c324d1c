// Stand-in for the MaterialScrollBar library's drag scroll bar
// (com.turingtechnologies.materialscrollbar), here because that library is not served.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical scroll bar for a RecyclerView: its handle follows the list, and dragging it scrolls
 * the list. The RecyclerView is the one the layout names in msb_recyclerView, else the nearest
 * one around the bar (the first among its parent's views, else its grandparent's, and so on). An
 * indicator, when set, shows the top visible row's character while the handle is dragged.
 */
public class DragScrollBar extends FrameLayout {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int recyclerViewId;
    private RecyclerView recyclerView;
    private AlphabetIndicator indicator;
    private int indicatorGap;
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            updateIndicator();
            invalidate();
        }
    };

    public DragScrollBar(Context context) {
        this(context, null);
    }

    /**
     * Only msb_recyclerView is read from the layout. The library's other msb_ attributes, such as
     * handle and bar colours, lightOnTouch, autoHide and rightToLeft, are ignored. So this stub
     * keeps its fixed grey colours, never lightens the handle on touch or hides the bar, and
     * always draws the track at its right edge.
     */
    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        trackPaint.setColor(0x33000000);
        handlePaint.setColor(0xFF757575);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("msb_recyclerView".equals(attrs.getAttributeName(i))) {
                    recyclerViewId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    /**
     * Sets the indicator shown beside the bar while dragging. With addSpaceSide the bubble keeps a
     * gap from the bar.
     */
    public DragScrollBar setIndicator(AlphabetIndicator indicator, boolean addSpaceSide) {
        if (this.indicator != null && this.indicator.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.indicator.getParent()).removeView(this.indicator);
        }
        this.indicator = indicator;
        this.indicatorGap = addSpaceSide ? Math.round(8 * density) : 0;
        attach();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attach();
    }

    /**
     * Finds the list and puts the indicator over the window's root view, once each.
     */
    private void attach() {
        if (recyclerView == null && getParent() instanceof ViewGroup) {
            View found = recyclerViewId != 0 ? getRootView().findViewById(recyclerViewId) : null;
            if (found instanceof RecyclerView) {
                recyclerView = (RecyclerView) found;
            } else {
                for (View level = (View) getParent(); level instanceof ViewGroup && recyclerView == null;
                        level = level.getParent() instanceof View ? (View) level.getParent() : null) {
                    recyclerView = findRecyclerView((ViewGroup) level);
                }
            }
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        View root = getRootView();
        if (indicator != null && indicator.getParent() == null && root != this && root instanceof FrameLayout) {
            int size = indicator.sizeInPixels();
            ((FrameLayout) root).addView(indicator, new FrameLayout.LayoutParams(size, size));
            updateIndicator();
        }
    }

    /**
     * The first RecyclerView within the group, depth first, or null.
     */
    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The smallest adapter position among the list's children on screen, or -1 when none shows.
     */
    private int topVisibleRow() {
        int top = -1;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (child.getBottom() > recyclerView.getPaddingTop() && position != RecyclerView.NO_POSITION
                    && (top == -1 || position < top)) {
                top = position;
            }
        }
        return top;
    }

    private void updateIndicator() {
        if (recyclerView != null) {
            updateIndicator(topVisibleRow());
        }
    }

    /**
     * Names that row in the indicator and sets the bubble beside the handle.
     */
    private void updateIndicator(int row) {
        if (indicator == null || recyclerView == null) {
            return;
        }
        indicator.showRow(recyclerView.getAdapter(), row);
        int[] bar = new int[2];
        getLocationInWindow(bar);
        int[] root = new int[2];
        getRootView().getLocationInWindow(root);
        int size = indicator.sizeInPixels();
        indicator.setX(bar[0] - root[0] - size - indicatorGap);
        indicator.setY(bar[1] - root[1] + handleTop() + handleHeight() / 2f - size / 2f);
        indicator.setVisibility(dragging ? VISIBLE : INVISIBLE);
    }

    private float handleHeight() {
        return Math.min(48 * density, getHeight());
    }

    /**
     * The handle's top: how far the list has scrolled, scaled to the bar's free height.
     */
    private float handleTop() {
        if (recyclerView == null) {
            return 0;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) range;
        return Math.max(0, Math.min(1, fraction)) * (getHeight() - handleHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(Math.round(24 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() - getPaddingRight();
        float left = Math.max(getPaddingLeft(), right - 8 * density);
        rect.set(left, 0, right, getHeight());
        canvas.drawRect(rect, trackPaint);
        float top = handleTop();
        rect.set(left, top, right, top + handleHeight());
        canvas.drawRoundRect(rect, 4 * density, 4 * density, handlePaint);
    }

    /**
     * A touch on the bar scrolls the list to the row at that height; the indicator shows while the
     * finger stays down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        attach();
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragging = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                updateIndicator();
                return true;
            default:
                return true;
        }
    }

    /**
     * The row at that fraction of the bar's height becomes the top row; the indicator names it at
     * once, and the list's next scroll event names the row that really ends up on top.
     */
    private void scrollListTo(float y) {
        int count = recyclerView.getAdapter().getItemCount();
        if (count == 0) {
            updateIndicator(-1);
            return;
        }
        float fraction = Math.max(0, Math.min(1, y / getHeight()));
        int position = Math.min(count - 1, (int) (fraction * count));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        updateIndicator(position);
        invalidate();
    }
}
