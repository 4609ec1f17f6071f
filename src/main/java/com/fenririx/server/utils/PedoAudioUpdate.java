package com.fenririx.server.utils;

import android.content.Context;

/**
 * The spoken progress of the GPS walk screen; it keeps the screen that owns it.
 */
public class PedoAudioUpdate {

	private final Context context;

	public PedoAudioUpdate(Context context) {
		this.context = context;
	}
}
