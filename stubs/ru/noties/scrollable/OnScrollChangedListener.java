/* Stand-in for ru.noties.scrollable's OnScrollChangedListener: told of the layout's scroll position and its maximum. */
package ru.noties.scrollable;

public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}
