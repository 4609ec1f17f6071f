package com.syrofen.messagecenter.utility;

import android.content.Context;

import java.io.File;

/**
 * Where the message center keeps files: attachments it received (downloaded by name) and, in a
 * hidden folder, the pictures it made for sending.
 */
public class FileReadWrite {

    private static File folder(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, name);
        folder.mkdirs();
        return folder;
    }

    public static String getFolderPath(Context context) {
        return folder(context, "MessageCenter").getPath();
    }

    public static String getFolderPathHidden(Context context) {
        return folder(context, ".MessageCenter").getPath();
    }

    /** Where the attachment at url is kept: under its title, or the last part of its url. */
    public static String getFilePath(Context context, String url, String title) {
        String name = Utility.isValid(title) ? title : url.substring(url.lastIndexOf('/') + 1);
        name = new File(name).getName();
        if (name.equals("..") || name.equals(".")) {
            name = "_" + name;
        }
        return new File(getFolderPath(context), name).getPath();
    }

    public static boolean isVideo_exist(Context context, String url, String title) {
        return Utility.isValid(url) && new File(getFilePath(context, url, title)).exists();
    }
}
