package com.jalvefen.demonew.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import com.telvevel.mevo.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text, picture and sound helpers of the band screens.
 */
public class AppUtility {

    /** The time millis in the local time zone, in the given pattern ("HH:mm" gives "18:30"). */
    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Re-writes a date text from one pattern to another ("18:30" from "HH:mm" to "hh:mm a" gives
     * "06:30 PM"); text that does not fit the first pattern comes back unchanged.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The picture in the file, scaled down by powers of two until its larger side is at most
     * about requiredSize; null when it cannot be read.
     */
    public static Bitmap decodeFile(File file, int requiredSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int scale = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (scale * 2) >= requiredSize) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Plays the alarm sound once on a new MediaPlayer, which is released when the sound ends. */
    public static void playAlarmSound(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.alarmsound);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
