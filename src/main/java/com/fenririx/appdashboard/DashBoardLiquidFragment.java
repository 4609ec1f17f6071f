/*
 * Declares a support-library Fragment subclass that adds nothing, so it behaves exactly like a
 * plain Fragment.
 */
package com.fenririx.appdashboard;

import android.support.v4.app.Fragment;

public class DashBoardLiquidFragment extends Fragment {
}
