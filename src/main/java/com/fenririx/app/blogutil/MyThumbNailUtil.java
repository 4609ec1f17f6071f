/*
 * Builds bitmap thumbnails from picture files in two steps. The file is first decoded at a
 * power-of-two sample size chosen from its stored dimensions, which keeps memory low. The result
 * is then cropped to a 96x96 square for MICRO_KIND or scaled down to fit 512x384 for MINI_KIND.
 * Any other kind returns the sampled bitmap unscaled.
 */
package com.fenririx.app.blogutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Thumbnails of picture files: MICRO_KIND is a 96x96 square, MINI_KIND fits in 512x384.
 */
public class MyThumbNailUtil {

	private static final int MICRO_SIZE = 96;
	private static final int MINI_MAX = 512;
	private static final int MINI_HEIGHT = 384;

	/**
	 * The thumbnail of the picture at path, or null when the file is no picture.
	 */
	public static Bitmap createImageThumbnail(String path, int kind) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads only the stored width and height into bounds; no pixels are loaded.
		BitmapFactory.decodeFile(path, bounds);
		int target = kind == MediaStore.Images.Thumbnails.MICRO_KIND ? MICRO_SIZE : MINI_MAX;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Doubles the sample size while both halved sides stay at least the target. Example:
		// 4000x3000 at target 512 gives 2 (2000x1500), then 4 (1000x750); 8 would give 500, so it
		// stops at 4.
		while (bounds.outWidth / (options.inSampleSize * 2) >= target
				&& bounds.outHeight / (options.inSampleSize * 2) >= target) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
			// OPTIONS_RECYCLE_INPUT recycles the sampled bitmap, so only the 96x96 result stays in
			// use.
			return ThumbnailUtils.extractThumbnail(bitmap, MICRO_SIZE, MICRO_SIZE, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
			// Picks the tighter of the two ratios so both sides fit. For 1000x750 this is
			// min(0.512, 0.512), which gives 512x384; a picture already inside the box keeps its
			// size.
			float scale = Math.min((float) MINI_MAX / bitmap.getWidth(), (float) MINI_HEIGHT / bitmap.getHeight());
			if (scale < 1f) {
				int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
				int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
				// createScaledBitmap can hand back the same object, and recycling it then would
				// break the result.
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				return scaled;
			}
		}
		return bitmap;
	}
}
