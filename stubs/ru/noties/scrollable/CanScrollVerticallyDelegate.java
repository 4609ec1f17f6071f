/* Stand-in for ru.noties.scrollable's CanScrollVerticallyDelegate: says whether the content under the layout can still scroll in a direction. */
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {

    /** Negative direction: up (towards the top); positive: down. */
    boolean canScrollVertically(int direction);
}
