/* Stand-in for the spinner-wheel library's OnWheelChangedListener: told when a wheel's current item changes. */
package com.demo.spinnerwheel;

public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
