/*
 * Declares a class with no members.
 */
package com.fenririx.appdashboard;

public class DashboardMenuAdapter  {
}
