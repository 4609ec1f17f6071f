/*
 * Declares an empty public class in this package that holds no state and has no behaviour.
 */
package com.fenririx.appdashboard;

public class DashBoardFloatDialog {
}
