package com.syrofen.megosegment.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenririx.appservercall.ServerHost;

/** Small helpers of the segment module. */
public class Utility {

    private Utility() {
    }

    /** Text that holds something other than blanks, "NA" or "null". */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !text.trim().equalsIgnoreCase("NA")
                && !text.trim().equalsIgnoreCase("null");
    }

    /** The screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Loads a square icon into the view: the image at the URL scaled to size x size (when the count of icons a row
     * is 1; else the screen width shared by that many), with the padding, and the placeholder drawable when one
     * is given (0 for none).
     */
    public static void makeImageRequest_pinterest(ImageView view, String url, Context context, int screenWidth, int size,
                                                  int perRow, int padding, int placeholder) {
        int side = perRow > 1 ? screenWidth / perRow : size;
        view.setPadding(padding, padding, padding, padding);
        RequestCreator request = Picasso.with(context).load(ServerHost.url(url)).resize(side, side).centerInside();
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        request.into(view);
    }

    /** An intent for a screen of the app named by its class name. */
    public static Intent getIntentMegobaseActivity(Context context, String className) {
        return new Intent().setClassName(context.getPackageName(), className);
    }
}
