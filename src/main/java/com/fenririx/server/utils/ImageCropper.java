/*
 * Opens the system picker for an image, decodes the chosen one, crops and shrinks it, and hands it
 * back before finishing in every case.
 */
package com.fenririx.server.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.fenririx.apputil.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick a picture from the gallery and gives back its middle square, at most 400
 * pixels a side, as PNG bytes in the "bitmap" extra (RESULT_OK). Backing out gives
 * RESULT_CANCELED.
 */
public class ImageCropper extends Activity {

	private static final int PICK_IMAGE = 1;
	private static final int MAX_SIDE = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start, because after a recreation the picker is already open and its
		// result still arrives here.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(Intent.createChooser(pick, getString(com.telvevel.mevo.R.string.select_picture)), PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap picture = null;
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			picture = load(data.getData());
		}
		// A wrong request code, a back-out, a missing uri or an image that fails to decode all end
		// as RESULT_CANCELED.
		if (picture == null) {
			setResult(RESULT_CANCELED);
		} else {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// PNG is lossless, so the quality of 100 has no effect.
			cropSquare(picture).compress(Bitmap.CompressFormat.PNG, 100, bytes);
			Intent result = new Intent();
			result.putExtra("bitmap", bytes.toByteArray());
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private Bitmap load(Uri uri) {
		try {
			InputStream stream = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			return bitmap;
		} catch (Exception e) {
			MyLogger.println("ImageCropper " + e.getMessage());
			return null;
		}
	}

	private static Bitmap cropSquare(Bitmap picture) {
		// The square takes the shorter side and is centred: 1200x900 gives 900 from x 150, y 0,
		// which is then scaled to 400x400, while 300x500 gives 300 from y 100 and keeps that size.
		int size = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2, (picture.getHeight() - size) / 2, size, size);
		return size > MAX_SIDE ? Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true) : square;
	}
}
