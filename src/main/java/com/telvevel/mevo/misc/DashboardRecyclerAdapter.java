/*
 * Declares a public class with no fields or methods.
 */
package com.telvevel.mevo.misc;

public class DashboardRecyclerAdapter {
}
