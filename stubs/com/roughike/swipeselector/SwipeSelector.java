// Stand-in for the SwipeSelector library's view (com.roughike:swipe-selector), here because that
// library is not served. It shows one item of its list at a time, between two arrows.
package com.roughike.swipeselector;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A selector of one SwipeItem: a swipe to the left or the right arrow shows the next item, a swipe
 * to the right or the left arrow the previous one. Each change is reported to the listener.
 */
public class SwipeSelector extends LinearLayout {
    private final TextView leftButton;
    private final TextView rightButton;
    private final TextView titleView;
    private final TextView descriptionView;
    private final GestureDetector gestureDetector;
    private SwipeItem[] items = new SwipeItem[0];
    private int position;
    private OnSwipeItemSelectedListener listener;

    public SwipeSelector(Context context) {
        this(context, null);
    }

    /**
     * The layout's attributes go only to LinearLayout. This stub reads none of the library's
     * swipe_ attributes, such as indicator size and colours, arrow resources, custom font and text
     * appearances. It also draws no page indicator dots, which the library's view shows under the
     * items.
     */
    public SwipeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = arrow(context, "\u2039");
        leftButton.setOnClickListener(v -> move(-1));
        rightButton = arrow(context, "\u203A");
        rightButton.setOnClickListener(v -> move(1));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        center.addView(titleView);
        center.addView(descriptionView);

        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                move(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        show();
    }

    private static TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setClickable(true);
        return view;
    }

    /**
     * Replaces the list and shows its first item, without reporting it.
     */
    public void setItems(SwipeItem... items) {
        this.items = items.clone();
        this.position = 0;
        show();
    }

    public void setOnItemSelectedListener(OnSwipeItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The item shown, or null while the list is empty.
     */
    public SwipeItem getSelectedItem() {
        return items.length == 0 ? null : items[position];
    }

    /**
     * Shows the item at that index and reports it when it differs from the one shown.
     */
    public void selectItemAt(int index) {
        if (index < 0 || index >= items.length) {
            throw new IndexOutOfBoundsException("This SwipeSelector does not have an item at position " + index + ".");
        }
        if (index == position) {
            return;
        }
        position = index;
        show();
        if (listener != null) {
            listener.onItemSelected(items[index]);
        }
    }

    private void move(int step) {
        int index = position + step;
        if (index >= 0 && index < items.length) {
            selectItemAt(index);
        }
    }

    private void show() {
        SwipeItem item = getSelectedItem();
        titleView.setText(item == null ? null : item.title);
        descriptionView.setText(item == null ? null : item.description);
        descriptionView.setVisibility(item == null || item.description == null ? GONE : VISIBLE);
        leftButton.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(position < items.length - 1 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
