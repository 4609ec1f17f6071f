package com.fenririx.appcustomui.swipelist;

/**
 * Which end of the list a SwipyRefreshLayout pull came from.
 */
public enum SwipyRefreshLayoutDirection {
	TOP, BOTTOM
}
