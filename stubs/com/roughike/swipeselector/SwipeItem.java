// Stand-in for the SwipeSelector library's item (com.roughike:swipe-selector), here because that
// library is not served.
package com.roughike.swipeselector;

/**
 * One choice of a SwipeSelector: the value it stands for, and the title and description shown.
 */
public class SwipeItem {
    public final Object value;
    public final String title;
    public final String description;

    public SwipeItem(Object value, String title, String description) {
        this.value = value;
        this.title = title;
        this.description = description;
    }
}
