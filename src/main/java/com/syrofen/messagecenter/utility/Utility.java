package com.syrofen.messagecenter.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.syrofen.messagecenter.R;
import com.syrofen.messagecenter.bean.incoming.BroadcastMessage;
import com.syrofen.messagecenter.bean.incoming.MessageConfigResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The message center's helpers: theme colours, attachment types and limits, dialogs, Base64 and
 * message times.
 */
public class Utility {

    private static final String[] VIDEOS = {"mp4", "3gp", "mkv", "avi", "mov", "webm"};
    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** Text that holds something: not null, not blank and not the "NA" / "null" markers. */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !text.trim().equalsIgnoreCase("NA")
                && !text.trim().equalsIgnoreCase("null");
    }

    /** Paints the tool bar (and the status bar, a little darker) in the theme colour, with a back arrow. */
    public static void setThemeActionBar_Advance(Toolbar toolbar, Activity activity, ActionBar actionBar, int homeIcon, String subtitle, String themeColor) {
        int color = Color.parseColor(themeColor);
        toolbar.setBackgroundColor(color);
        toolbar.setTitleTextColor(Color.WHITE);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (homeIcon != 0) {
                actionBar.setHomeAsUpIndicator(homeIcon);
            }
            if (isValid(subtitle)) {
                actionBar.setSubtitle(subtitle);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(manipulateColor(color, 0.8f));
        }
    }

    /** The colour with its red, green and blue scaled by factor (below 1 darker). */
    public static int manipulateColor(int color, float factor) {
        int r = Math.min(Math.round(Color.red(color) * factor), 255);
        int g = Math.min(Math.round(Color.green(color) * factor), 255);
        int b = Math.min(Math.round(Color.blue(color) * factor), 255);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    public static void getDrawableTheme(View view, String color) {
        getDrawableTheme(view, Color.parseColor(color));
    }

    /** Gives the view's background the colour, keeping the background's shape. */
    public static void getDrawableTheme(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static boolean isVideo(String type) {
        return in(type, VIDEOS);
    }

    /** Whether an attachment of this type is shown as a document (name and icon), not as a picture or video. */
    public static boolean isEnable(String type) {
        return isValid(type) && !in(type, IMAGES) && !in(type, VIDEOS);
    }

    /** The icon of a document type in a message, -1 for pictures, videos and types without one. */
    public static int getImageDefault(String type) {
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        switch (t) {
            case "pdf":
                return R.drawable.ic_mc_pdf;
            case "doc":
            case "docx":
                return R.drawable.ic_mc_doc;
            case "xls":
            case "xlsx":
                return R.drawable.ic_mc_xls;
            case "txt":
                return R.drawable.ic_mc_txt;
            default:
                return -1;
        }
    }

    /** The large icon of a document type for the attachment preview, -1 when it has none. */
    public static int getImageDefaultBig(String type) {
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        switch (t) {
            case "pdf":
                return R.drawable.ic_mc_pdf_big;
            case "doc":
            case "docx":
                return R.drawable.ic_mc_doc_big;
            case "xls":
            case "xlsx":
                return R.drawable.ic_mc_xls_big;
            case "txt":
                return R.drawable.ic_mc_txt_big;
            default:
                return -1;
        }
    }

    /**
     * Whether an attachment may be sent: "1" yes, "2" it is larger than its type allows, "3" the
     * type is not taken. Without a setup every attachment is taken.
     */
    public static String isMessageSendNew(String type, MessageConfigResponse config, long sizeBytes) {
        Integer limit = limitOf(type, config);
        if (config == null || config.Supportedtype == null || config.Supportedtype.limit == null) {
            return "1";
        }
        if (limit == null) {
            return "3";
        }
        return sizeBytes > limit * 1024L ? "2" : "1";
    }

    /** The largest size in KB that the setup allows for the type (0 when it names none). */
    public static int messageSendLimit(String type, MessageConfigResponse config, long sizeBytes) {
        Integer limit = limitOf(type, config);
        return limit == null ? 0 : limit;
    }

    /** The types the setup takes, as "jpg, png, pdf". */
    public static String messageSendType(MessageConfigResponse config) {
        if (config == null || config.Supportedtype == null || config.Supportedtype.limit == null) {
            return "";
        }
        List<String> types = new ArrayList<>(config.Supportedtype.limit.keySet());
        return android.text.TextUtils.join(", ", types);
    }

    private static Integer limitOf(String type, MessageConfigResponse config) {
        if (type == null || config == null || config.Supportedtype == null || config.Supportedtype.limit == null) {
            return null;
        }
        for (Map.Entry<String, Integer> entry : config.Supportedtype.limit.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(type)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /** Shows support's broadcast (HTML). */
    public static void showDialogBroadcast(Context context, BroadcastMessage broadcast) {
        WebView web = new WebView(context);
        web.setBackgroundColor(Color.TRANSPARENT);
        web.loadData(broadcast.msg, "text/html; charset=utf-8", null);
        new AlertDialog.Builder(context).setView(web).setPositiveButton(R.string.ok, null).show();
    }

    /** The file's content as Base64, "" when it can't be read. */
    public static String convertVideoToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** The picture as JPEG in Base64. */
    public static String convertImagetoBase64(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** Keeps a copy of a sent attachment in the message center's folder, under its own name. */
    public static void copyFile(Context context, String path) {
        if (!isValid(path) || !new File(path).isFile()) {
            return;
        }
        File target = new File(FileReadWrite.getFolderPath(context), new File(path).getName());
        if (target.getPath().equals(new File(path).getPath())) {
            return;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
        }
    }

    /**
     * A message time (epoch milliseconds) for its bubble: the time of day for today's messages,
     * else the date too. Times the server stamped (where false) are shown in the server's time zone
     * when it named one; the device's own in the device's.
     */
    public static String miliSecondToData(long time, boolean where, String timezone, Context context) {
        boolean today = DateUtils.isToday(time);
        SimpleDateFormat format = new SimpleDateFormat(today ? "hh:mm a" : "dd MMM, hh:mm a", Locale.getDefault());
        if (!where && isValid(timezone)) {
            format.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return format.format(new Date(time));
    }

    private static boolean in(String type, String[] types) {
        if (type == null) {
            return false;
        }
        for (String t : types) {
            if (t.equalsIgnoreCase(type.trim())) {
                return true;
            }
        }
        return false;
    }
}
