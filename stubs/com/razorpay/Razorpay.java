/* Stand-in for Razorpay's Razorpay (custom UI SDK): see BaseRazorpay; it also lists the installed apps that take UPI payments. */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Razorpay extends BaseRazorpay {

    public Razorpay(Activity activity) {
        super(activity);
    }

    /** The installed apps that handle upi://pay links. */
    public static List<ApplicationDetails> getAppsWhichSupportUpi(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<ApplicationDetails> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(upi, 0)) {
            String name = String.valueOf(info.loadLabel(pm));
            apps.add(new ApplicationDetails(name, info.activityInfo.packageName, iconData(info.loadIcon(pm))));
        }
        return apps;
    }

    private static String iconData(Drawable icon) {
        Bitmap bitmap;
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        } else {
            int w = Math.max(1, icon == null ? 1 : icon.getIntrinsicWidth());
            int h = Math.max(1, icon == null ? 1 : icon.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (icon != null) {
                icon.setBounds(0, 0, w, h);
                icon.draw(new Canvas(bitmap));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
