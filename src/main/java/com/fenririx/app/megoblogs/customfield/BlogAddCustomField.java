/*
 * Turns a post's custom fields into a vertical stack of views, in the order of the fields and then
 * of each field's values. Each value of type "3" becomes an image loaded by Picasso. Each value of
 * type "2" becomes a tappable text that opens YouTube for that video id. Any other type shows the
 * value as text.
 */
package com.fenririx.app.megoblogs.customfield;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.megoblogs.R;
import com.fenririx.app.megoblogs.customfield.bean.BlogField;
import com.squareup.picasso.Picasso;

/**
 * Builds the custom fields of a blog post: pictures ("3"), YouTube videos ("2") as links that open
 * the video, and text (any other type).
 */
public class BlogAddCustomField {

	/**
	 * The video id is appended to this address.
	 */
	private static final String YOUTUBE = "https://www.youtube.com/watch?v=";

	private final Activity activity;

	public BlogAddCustomField(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fields whose value list is null add nothing. A field with three values adds three views.
	 */
	public View getCustomFields(GetBlogsDescpResponse.Custom custom) {
		LinearLayout fields = new LinearLayout(activity);
		fields.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (BlogField field : custom.fields) {
			if (field.fieldValue == null) {
				continue;
			}
			// Declared final so the click listener can capture the value.
			for (final String value : field.fieldValue) {
				if ("3".equals(field.fieldType)) {
					// Passing the parent with attachToRoot false applies the layout's own params;
					// the view is added explicitly below.
					ImageView image = (ImageView) inflater.inflate(R.layout.blog_custom_image, fields, false);
					Picasso.with(activity).load(value).placeholder(R.drawable.blog_image_placeholder).into(image);
					fields.addView(image);
				} else if ("2".equals(field.fieldType)) {
					TextView video = (TextView) inflater.inflate(R.layout.blog_custom_video, fields, false);
					video.setText(activity.getString(R.string.blog_watch_video));
					video.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// For an id "x1" this opens YOUTUBE + "x1" with ACTION_VIEW, and the
							// system chooses the handler.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE + value)));
						}
					});
					fields.addView(video);
				} else {
					// Every type other than "3" and "2" lands here, including a null type.
					TextView text = (TextView) inflater.inflate(R.layout.blog_custom_text, fields, false);
					text.setText(value);
					fields.addView(text);
				}
			}
		}
		return fields;
	}
}
