package com.fenririx.app.megoblogs.social;

import android.content.Context;

/**
 * The blog cards' link to the social module; the cards' strips are filled through SocialStripeBlogs.
 */
public class SocialDataFetcher {

	private final Context context;

	public SocialDataFetcher(Context context) {
		this.context = context;
	}
}
