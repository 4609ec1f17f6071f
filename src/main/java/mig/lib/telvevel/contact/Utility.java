/*
 * Two static helpers: one reads a contact's photo from the contacts provider by id, and the other
 * copies a bitmap into a new one with rounded corners.
 */
package mig.lib.telvevel.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contact photos for the picker.
 */
public class Utility {

    /** The contact's photo, or null when it has none. */
    public static Bitmap loadContactPhoto(ContentResolver resolver, long contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // The contact URI is built from the id, and the provider returns no stream when the
        // contact has no photo.
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The bitmap with its corners rounded to the given radius in pixels; null stays null. */
    public static Bitmap getRoundedShape(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is painted through a shader bounded by the rounded rectangle, so pixels
        // outside the corners stay transparent in the ARGB_8888 copy. A radius of half the side of
        // a square image gives a circle.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }
}
