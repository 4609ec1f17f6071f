package com.fenririx.app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The analytics events of this run of the app, in the order AppAnalytics sent them
 * ("category|action|label").
 */
public class ChocoList {

	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	/** Starts a new run: forgets the events of the last one. */
	public static void chocoInit() {
		events.clear();
	}

	static void add(String category, String action, String label) {
		events.add(category + "|" + action + "|" + label);
	}
}
