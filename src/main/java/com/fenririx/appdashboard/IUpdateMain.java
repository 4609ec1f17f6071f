/*
 * Callback with two int-argument methods, one taking a type and one a menu index.
 */
package com.fenririx.appdashboard;

public interface IUpdateMain {
	public void updateMainValues(int type);
	public void updateMenuItem(int index);
}
