/*
 * Decodes a picture in two passes, sizes only and then a subsampled bitmap, then scales it down
 * exactly and writes a JPEG copy whose path is returned.
 */
package com.syrofen.messagecenter.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrofen.messagecenter.utility.FileReadWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is sent: at most MAX_SIDE pixels on its longer side, JPEG at 80 %.
 */
public class ImageCompression {

    private static final int MAX_SIDE = 1024;

    private final Context context;

    public ImageCompression(Context context) {
        this.context = context;
    }

    /** Writes the smaller copy into the message center's hidden folder and returns its path. */
    public String compressImage(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The bounds-only decode allocates no pixels; a file that is not an image gives
        // non-positive sizes and is rejected before any large allocation.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles while halving again stays at or above MAX_SIDE; for 4000×3000,
        // 4000/2=2000 passes, 4000/4=1000 stops, so the sample is 2.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        // Capped at 1 so small pictures are never enlarged; 2000×1500 gives 0.512 and becomes
        // 1024×768.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // The timestamp in the name keeps successive compressions from overwriting each other
        // within the folder.
        File out = new File(FileReadWrite.getFolderPathHidden(context), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out.getPath();
    }
}
