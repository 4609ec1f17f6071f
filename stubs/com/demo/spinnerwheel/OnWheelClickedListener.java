/* Stand-in for the spinner-wheel library's OnWheelClickedListener: told which item of a wheel the user tapped. */
package com.demo.spinnerwheel;

public interface OnWheelClickedListener {

    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
