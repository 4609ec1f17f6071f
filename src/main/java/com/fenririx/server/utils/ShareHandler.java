package com.fenririx.server.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.RecipeDetailEntity;

/**
 * Shares from a module of the app (module is its number, e.g. "17" recipes, "25" community) to
 * any app the user picks, SharingActivity included. Posts and recipes go as links that
 * SharingActivity opens again: {@link #SHARE_LINK}?feeds=id or ?recipe=id.
 */
public class ShareHandler {

	public static final String SHARE_LINK = "http://www.fitapp.example/share";

	private final Activity activity;
	private final String module;

	public ShareHandler(Activity activity, String module) {
		this.activity = activity;
		this.module = module;
	}

	/** A picture (a screenshot of a card). */
	public void share(Uri imageUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		send(intent);
	}

	/** An invitation with a link to the app. */
	public void share1(String link) {
		sendText(activity.getString(R.string.share_app_text) + " " + link);
	}

	/** A community post. */
	public void shareFeedsPost(long feedId) {
		sendText(SHARE_LINK + "?feeds=" + feedId);
	}

	/** A recipe by its id. */
	public void shareRecipePost(long recipeId) {
		sendText(SHARE_LINK + "?recipe=" + recipeId);
	}

	/** A recipe with its detail, which SharingActivity posts to the community. */
	public void shareRecipe(RecipeDetailEntity recipe) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, recipe.getName() + " " + SHARE_LINK + "?recipe=" + recipe.getId());
		intent.putExtra("Object", recipe.toString());
		send(intent);
	}

	private void sendText(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		send(intent);
	}

	private void send(Intent intent) {
		intent.putExtra("Module", module);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
	}
}
