/* Stand-in for the spinner-wheel library's OnWheelScrollListener: told when a wheel starts and stops scrolling. */
package com.demo.spinnerwheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
