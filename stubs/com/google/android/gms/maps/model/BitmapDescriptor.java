/* Stand-in for Google Maps' BitmapDescriptor: the image of a marker, from a drawable resource or a bitmap. */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /** The image, or null when it cannot be loaded. */
    public Bitmap toBitmap(Context context) {
        if (mBitmap != null) {
            return mBitmap;
        }
        return BitmapFactory.decodeResource(context.getResources(), mResourceId);
    }
}
