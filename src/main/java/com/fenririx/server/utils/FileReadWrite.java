/*
 * Reads and writes small text files, a debug file and PNG images decoded from base64 strings in an
 * app folder on external storage, and falls back to the app's private internal files when that
 * storage is not mounted. The folder path is the external storage root plus a string resource; the
 * constructor creates it and keeps it in folderpath_saved. Every read, write and delete checks the
 * mount state at call time, so two calls may use different locations. Failures are caught and
 * logged, and readers return fixed fallback strings instead of throwing.
 */
package com.fenririx.server.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * This class handles read and write function for App.
 */
public class FileReadWrite {
    /**
     * Declare app context
     */
    Context mContext;
    /**
     * Declare file output stream
     */
    FileOutputStream fos;
    /**
     * Declare the file to be written to file
     */
    File outputFile;

    public static String inAppFile = "purchaseStatus.txt";
    public static final String FILE_NAME = "points.txt";
    public final String folderpath_saved;
    public static final String PATH_MYMEAL = "mymeal";


    /**
     * Joins the external storage root and the folder_path string resource with a separator; any
     * exception, such as a missing resource, yields an empty string, so callers then build paths
     * from the filesystem root, e.g. "/WorkoutVideo".
     */
    public static String getFolderPath(Context ct) {
        String p_folderpath = "";
        try {
            p_folderpath = Environment.getExternalStorageDirectory() + File.separator
                    + ct.getResources().getString(R.string.folder_path);

        } catch (Exception e) {
        }
        return p_folderpath;
    }

    public static String getWorkoutFolderPath(Context ct) {
        // mkdir creates only the last path segment, so this needs the base folder to exist
        // already; the path is returned whether or not creation succeeded.
        if (!(new File(getFolderPath(ct) + "/WorkoutVideo")).exists()) {
            (new File(getFolderPath(ct) + "/WorkoutVideo")).mkdir();
        }
        return getFolderPath(ct) + "/WorkoutVideo";


    }

    /**
     * Same pattern as the workout folder, for a separate temporary video folder.
     */
    public static String getWorkoutTempFolderPath(Context ct) {
        if (!(new File(getFolderPath(ct) + "/WorkoutVideoTemp")).exists()) {
            (new File(getFolderPath(ct) + "/WorkoutVideoTemp")).mkdir();
        }
        return getFolderPath(ct) + "/WorkoutVideoTemp";


    }

    /**
     * Constructor to initialize FileWriteRead class object
     */
    public FileReadWrite(Context c) {

        mContext = c;
        folderpath_saved = getFolderPath(mContext);
        // Created once at construction; getParentPath keeps returning this saved path even if the
        // storage state changes later.
        if (!(new File(folderpath_saved)).exists()) {
            (new File(folderpath_saved)).mkdir();

        }

    }

    /**
     * Return the parent path of app data
     *
     * @return Path to folder
     */
    public String getParentPath() {
        return folderpath_saved;
    }

    /**
     * This method reads data from external sd card or local storage
     *
     * @return String
     */
    public String readFile(Context c, String folder, String fileName) {
        // Returns the trimmed text of parent/folder/fileName, or of the private file fileName when
        // external storage is not mounted; on any exception the result is "Point" instead.
        String g_data = "";
        try {
            if (isSdCardPresent()) {
                File output = new File(getParentPath() + "/" + folder + "/"
                        + fileName);
                FileInputStream g_fin = new FileInputStream(output);
                InputStreamReader g_int = new InputStreamReader(g_fin);

                char[] g_tmplen = new char[(int) g_fin.getChannel().size()];
                g_int.read(g_tmplen);
                g_data = new String(g_tmplen).trim();
                g_int.close();
                Log.v("Test", "File Data from file " + output + "  is =  " + g_data);
                MyLogger.println("File read external success " + output);
            } else {

                File dir = new File(getParentPath() + "/" + folder + "/");
                // This path is only logged; the read below uses openFileInput with fileName alone,
                // so folder has no effect on internal storage.
                outputFile = new File(dir, fileName);

                MyLogger.println("Read file from: =" + outputFile.toString());

                FileInputStream g_fin;
                g_fin = c.openFileInput(fileName);
                InputStreamReader g_int = new InputStreamReader(
                        g_fin);

                char[] g_tmplen = new char[(int) g_fin.getChannel().size()];
                MyLogger.println("lenght is: " + g_fin.toString().length());
                g_int.read(g_tmplen);
                g_data = new String(g_tmplen).trim();
                g_int.close();
                Log.v("Test", "Data from file " + FILE_NAME + "  is =  "
                        + g_data);

            }
        } catch (Exception ex) {
            g_data = "Point";
            MyLogger.println("Exception on reading file=" + ex);
        }
        return g_data;
    }

    /**
     * This method writes data to external sdcard or internal phone storage
     *
     * @param data Data to be written to file
     */
    public void writeFile(Context c, String data, String folder, String fileName) {
        // On external storage, creates the folder under the parent if needed (one level only) and
        // replaces the file's contents; otherwise writes the private file fileName with
        // MODE_PRIVATE, which also replaces it, and folder is ignored.
        try {
            if (isSdCardPresent()) {
                File dir = new File(getParentPath() + "/" + folder);
                if (!dir.exists())
                    dir.mkdir();
                // outputFile and fos are instance fields overwritten by each call, so they hold
                // only the last file or stream used.
                outputFile = new File(dir, fileName);
                MyLogger.println("Write file to =" + outputFile.toString());
                OutputStreamWriter g_out = new OutputStreamWriter(
                        new FileOutputStream(outputFile));
                g_out.write(data);
                g_out.close();

            } else {
                fos = c.openFileOutput(fileName, Context.MODE_PRIVATE);
                Log.v(data, "data written in file " + fileName + " is = " + data);
                OutputStreamWriter g_out = new OutputStreamWriter(fos);

                g_out.write(data);

                g_out.flush();
                // close the buffer
                g_out.close();
            }
        } catch (Exception e) {
            // Errors are printed and dropped; the caller gets no sign that the write failed.
            System.out.println("File ReadWrite exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Writes data to Debug/debug.txt under the parent folder, or to private debug.txt, replacing
     * earlier content on each call; it uses the constructor's context instead of taking one.
     */
    public void writeDebugFileFile(String data) {

        try {
            if (isSdCardPresent()) {
                File dir = new File(getParentPath() + "/Debug");
                if (!dir.exists())
                    dir.mkdir();
                outputFile = new File(dir, "debug.txt");
                MyLogger.println("Write file to =" + outputFile.toString());
                OutputStreamWriter g_out = new OutputStreamWriter(
                        new FileOutputStream(outputFile));
                g_out.write(data);
                g_out.close();

            } else {
                fos = mContext.openFileOutput("debug.txt", Context.MODE_PRIVATE);

                OutputStreamWriter g_out = new OutputStreamWriter(fos);

                g_out.write(data);

                g_out.flush();
                // close the buffer
                g_out.close();
            }
        } catch (Exception e) {
            System.out.println("File ReadWrite exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Decodes the base64 string to a bitmap, saves it as PNG in parent/folder/fileName and returns
     * its absolute path; returns an empty string when external storage is not mounted or an
     * IOException occurs.
     */
    public String writeImageFile(Context c, String encodedStringimg, String folder, String fileName) {
        String path = "";
        try {
            if (isSdCardPresent()) {
                File dir = new File(getParentPath() + "/" + folder);
                if (!dir.exists())
                    dir.mkdir();
                outputFile = new File(dir, fileName);
                if (!outputFile.exists())
                    outputFile.createNewFile();
                FileOutputStream imageStream = new FileOutputStream(outputFile);

                Bitmap bmp = Utils.decodeBase64(encodedStringimg);

                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
                imageStream.flush();
                imageStream.close();
                path = outputFile.getAbsolutePath();
            } else {
                Toast.makeText(c, "No Data Storage", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // Only IOException is caught here, so runtime exceptions from decoding or compressing
            // reach the caller.
            e.printStackTrace();
            MyLogger.println("Exception is === " + e.getMessage());
        }
        return path;
    }

    /**
     * This method deletes the file present in external sdcard or internal phone memory
     *
     * @param fileName Name of file to be deleted
     */
    public void deleteFile(Context c, String folder, String fileName) {
        // Deletes parent/folder/fileName on external storage, or the private file fileName
        // otherwise; the delete result is only logged, so a missing file fails silently.
        if (isSdCardPresent()) {
            File f = new File(getParentPath() + "/" + folder + "/" + fileName);
            boolean deleted = f.delete();
            MyLogger.println("file path is: "
                    + c.getFileStreamPath(fileName).toString()
                    + " file deleted: " + deleted);
        } else {
            File f = new File(c.getFileStreamPath(fileName).toString());
            boolean deleted = f.delete();
            MyLogger.println("file path is: "
                    + c.getFileStreamPath(fileName).toString()
                    + " file deleted: " + deleted);
        }
    }

    /**
     * This method returns whether sdcard is exists or not
     *
     * @return boolean
     */
    public boolean isSdCardPresent() {
        // True only for the MEDIA_MOUNTED state, so read-only or removed storage counts as absent
        // and callers use internal storage instead.
        if (Environment.getExternalStorageState() != null)
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        else
            return false;
    }

    /**
     * This method returns whether the given path exists on the sdcard
     *
     * @return boolean
     */
    public boolean isFolder(String g_filename) {
        // Takes a full path, not one under the parent folder, and is true for any existing file or
        // directory, but only while external storage is mounted.
        MyLogger.println("### isImageExist block1");

        if (isSdCardPresent()) {
            File g_imagefile = new File(g_filename);
            System.out.println("### isImageExist block2 ="
                    + g_imagefile.exists());
            if (g_imagefile.exists()) {
                return true;
            }
        }
        return false;
    }

    public String readExternal(String path) {
        String g_data = "";
        try {
            File output = new File(path);
            FileInputStream g_fin = new FileInputStream(output);
            InputStreamReader g_int = new InputStreamReader(g_fin);

            // Fixed 30-char buffer and a single read: a 45-character file yields at most its first
            // 30 characters; any failure returns "0".
            char[] g_tmplen = new char[30];
            g_int.read(g_tmplen);
            g_data = new String(g_tmplen).trim();
            g_int.close();
            Log.v("Test", "File Data from file " + output + "  is =  " + g_data);
            MyLogger.println("File read external success " + output);
        } catch (Exception ex) {
            g_data = "0";

        }
        return g_data;
    }
}
