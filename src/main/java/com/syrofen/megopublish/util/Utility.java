package com.syrofen.megopublish.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syrofen.megopublish.R;

import java.util.Currency;
import java.util.Locale;

/**
 * The catalogue's helpers: value checks, price text, pictures and the wait dialog.
 */
public class Utility {

    /** False for null, blank, "NA" and "null". */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A price with two decimals, e.g. "120" gives "120.00". */
    public static String getPricewithDecimal(String price) {
        return String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(price.replace(",", "")));
    }

    /** The price after the currency symbol, e.g. "₹ 120.00"; the bare price when there is no symbol. */
    public static String getPricewithSymbol(String symbol, String price) {
        String text = price;
        try {
            text = getPricewithDecimal(price);
        } catch (RuntimeException e) {
            // not a number: shown as it is
        }
        return isValid(symbol) ? symbol + " " + text : text;
    }

    /** The symbol of a currency code ("USD" gives "$"); anything that isn't a code is returned as it is. */
    public static String getCurrencySymbol(String currency) {
        if (currency == null) {
            return null;
        }
        try {
            String code = currency.trim().toUpperCase(Locale.ENGLISH);
            return Currency.getInstance(code).getSymbol(code.equals("INR") ? new Locale("en", "IN") : Locale.US);
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }

    /** Height of the screen in pixels. */
    public static int getDetailHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** A dimension in whole pixels, rounded (or cut when round is false). */
    public static int getDimen(Context context, int dimenId, boolean round) {
        float value = context.getResources().getDimension(dimenId);
        return round ? Math.round(value) : (int) value;
    }

    public static void makeImageRequest(ImageView imageView, ImageView placeholder, String url, Context context) {
        makeImageRequest(imageView, placeholder, url, context, 0, 0, "true");
    }

    /**
     * Loads the picture into imageView, at width × height when both are set. The placeholder view
     * shows until the picture is in, and stays when there is none. An item that can't be had
     * ("false") is shown faded.
     */
    public static void makeImageRequest(ImageView imageView, final ImageView placeholder, String url, Context context,
                                        int width, int height, String isAvailable) {
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
        }
        imageView.setAlpha("false".equalsIgnoreCase(isAvailable) ? 0.5f : 1f);
        if (!isValid(url)) {
            imageView.setImageResource(R.drawable.megopublish_default_img);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(R.drawable.megopublish_default_img)
                .error(R.drawable.megopublish_default_img);
        if (width > 0 && height > 0) {
            request = request.resize(width, height).centerInside();
        }
        request.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /** A wait dialog with the message; the caller shows it. */
    public static Dialog startProgressDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.megopublish_progress_dialog);
        ((TextView) dialog.findViewById(R.id.progress_message)).setText(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
