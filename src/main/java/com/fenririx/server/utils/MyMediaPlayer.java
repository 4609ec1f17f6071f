package com.fenririx.server.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.fenririx.apputil.MyLogger;

/**
 * Plays one sound at a time (a spoken prompt): load it, start it, release it.
 */
public class MyMediaPlayer {

	private final Context context;
	private MediaPlayer player;

	public MyMediaPlayer(Context context) {
		this.context = context;
	}

	/** Prepares the sound at uri, replacing the one loaded before. */
	public void loadMediaURI(String uri) {
		releaseMedia();
		try {
			player = MediaPlayer.create(context, Uri.parse(uri));
		} catch (Exception e) {
			MyLogger.println("MyMediaPlayer load " + uri + " " + e.getMessage());
			player = null;
		}
	}

	public void startMedia() {
		if (player != null) {
			player.start();
		}
	}

	public void releaseMedia() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
