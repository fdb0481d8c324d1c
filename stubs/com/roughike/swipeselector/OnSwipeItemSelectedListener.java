// Stand-in for the SwipeSelector library's listener (com.roughike:swipe-selector), here because
// that library is not served.
package com.roughike.swipeselector;

public interface OnSwipeItemSelectedListener {
    /**
     * Hears each change of the shown item, whether made by a swipe, an arrow or selectItemAt.
     */
    void onItemSelected(SwipeItem item);
}
