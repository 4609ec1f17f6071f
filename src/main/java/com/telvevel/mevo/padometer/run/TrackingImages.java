/*
 * Finds the photos taken during a run. getImagePathList asks the media store for images whose path
 * contains the camera folder from CameraHandler, keeps those whose file name is a number between
 * the run's start and end, and returns their paths newest-modified first. For every kept photo it
 * also reads a set of EXIF attributes into the exif field, which grows across photos and calls and
 * is only logged. The activity given to the constructor runs the query and shows errors.
 */
package com.telvevel.mevo.padometer.run;

import android.app.Activity;
import android.database.Cursor;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import com.telvevel.mevo.padometer.CameraHandler;
import com.fenririx.apputil.MyLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TrackingImages {
    Activity mActivity;
    String exif = "";
    CameraHandler cameraHandler;
    /**
     * Projection for the media query; only _ID and DATA are read from each row.
     */
    String[] mediaColumns = { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DESCRIPTION,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE

    };

    public TrackingImages(Activity mActivity) {
        super();
        this.mActivity = mActivity;
        cameraHandler = new CameraHandler(mActivity);
    }

    public ArrayList<String> getImagePathList(long startTime, long endTime) {
        String mevoLocationPath = CameraHandler.getPath();
        Cursor cursor = null;
        ArrayList<String> pathList = new ArrayList<String>();
        // managedQuery hands the cursor to the activity, which manages its lifecycle, so this
        // method never closes it. The LIKE pattern matches the camera path anywhere in the file
        // path.
        cursor = mActivity.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                MediaStore.Images.Media.DATA + " LIKE ?",
                new String[] { "%" + mevoLocationPath + "%" },
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        // A null cursor or an empty result skips the loop and returns an empty list.
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                String tag = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                MyLogger.println("Pedo Summary Gallery === " + tag);
                // The path is added before EXIF is read, so a photo whose EXIF cannot be read
                // still appears in the result.
                if (isInThisRout(tag, startTime, endTime)) {
                    pathList.add(tag);
                    try {
                        String path = tag;
                        File file = new File(path);
                        String absolutePath = file.getAbsolutePath();
                        MyLogger.println("File Path for image is = " + absolutePath + "====" + path);
                        // Opens the file by its absolute path; read failures surface as
                        // IOException.
                        ExifInterface exifInterface = new ExifInterface(
                                absolutePath);

                        String tagLength = ExifInterface.TAG_IMAGE_LENGTH;
                        String tagWidth = ExifInterface.TAG_IMAGE_WIDTH;
                        String tagOrientation = ExifInterface.TAG_ORIENTATION;
                        String tagDateTime = ExifInterface.TAG_DATETIME;
                        String tagMake = ExifInterface.TAG_MAKE;
                        String tagModel = ExifInterface.TAG_MODEL;
                        String tagFlash = ExifInterface.TAG_FLASH;
                        String tagFocalLength = ExifInterface.TAG_FOCAL_LENGTH;
                        String tagGpsDatestamp = ExifInterface.TAG_GPS_DATESTAMP;
                        String tagGpsTimestamp = ExifInterface.TAG_GPS_TIMESTAMP;
                        String tagWhiteBalance = ExifInterface.TAG_WHITE_BALANCE;

                        String tagGpsLatitude = ExifInterface.TAG_GPS_LATITUDE;
                        String tagGpsLatitudeRef = ExifInterface.TAG_GPS_LATITUDE_REF;
                        String tagGpsLongitude = ExifInterface.TAG_GPS_LONGITUDE;
                        String tagGpsLongitudeRef = ExifInterface.TAG_GPS_LONGITUDE_REF;
                        String tagGpsProcessingMethod = ExifInterface.TAG_GPS_PROCESSING_METHOD;
                        // Each attribute is appended even when absent, in which case getAttribute
                        // returns null and the text reads null.
                        exif += "IMAGE_LENGTH: "
                                + exifInterface.getAttribute(tagLength);
                        exif += "IMAGE_WIDTH: "
                                + exifInterface.getAttribute(tagWidth);

                        exif += " DATETIME: "
                                + exifInterface.getAttribute(tagDateTime);
                        exif += " TAG_MAKE: "
                                + exifInterface.getAttribute(tagMake);
                        exif += " TAG_MODEL: "
                                + exifInterface.getAttribute(tagModel);

                        exif += " TAG_ORIENTATION: "
                                + exifInterface.getAttribute(tagOrientation);

                        exif += " TAG_WHITE_BALANCE: "
                                + exifInterface.getAttribute(tagWhiteBalance);
                        exif += " TAG_FOCAL_LENGTH: "
                                + exifInterface.getAttribute(tagFocalLength);
                        exif += " TAG_FLASH: "
                                + exifInterface.getAttribute(tagFlash);

                        exif += "GPS related:";
                        exif += " TAG_GPS_DATESTAMP: "
                                + exifInterface.getAttribute(tagGpsDatestamp);
                        exif += " TAG_GPS_TIMESTAMP: "
                                + exifInterface.getAttribute(tagGpsTimestamp);

                        exif += " TAG_GPS_LATITUDE: "
                                + exifInterface.getAttribute(tagGpsLatitude);
                        exif += " TAG_GPS_LATITUDE_REF: "
                                + exifInterface.getAttribute(tagGpsLatitudeRef);
                        exif += " TAG_GPS_LONGITUDE: "
                                + exifInterface.getAttribute(tagGpsLongitude);
                        exif += " TAG_GPS_LONGITUDE_REF: "
                                + exifInterface
                                        .getAttribute(tagGpsLongitudeRef);
                        exif += " TAG_GPS_PROCESSING_METHOD: "
                                + exifInterface
                                        .getAttribute(tagGpsProcessingMethod);

                        MyLogger.println("Pdeo summary gallery== " + exifInterface.getAttribute(tagGpsLatitudeRef) + "==" + exifInterface.getAttribute(tagGpsLongitudeRef) + "===" + exif);
                    } catch (IOException ioException) {
                        // A failure to open the EXIF data is shown to the user as a long toast,
                        // and the loop moves on to the next photo.
                        ioException.printStackTrace();
                        Toast.makeText(mActivity, ioException.toString(),
                                Toast.LENGTH_LONG).show();

                    }
                }
            } while (cursor.moveToNext());
        }

        return pathList;

    }

    /**
     * Treats the file name up to its first dot as a number and checks it against the inclusive
     * range: a photo named 1500.jpg with start 1000 and end 2000 is kept. Names that are not a
     * number, including ones that start with a dot, fail to parse and give false.
     */
    private boolean isInThisRout(String filePath, long startTime, long endTime) {

        try {
            String[] temp = filePath.split("/");
            // Takes the last path segment, so folder names never affect the time check.
            String fileName = temp[temp.length - 1];
            MyLogger.println("Image Captured Name is == " + fileName);
            String[] dateTime = fileName.split("\\.");
            MyLogger.println("Image Captured Time is == " + dateTime[0] + "===" + startTime + "===" + endTime);
            if (Long.parseLong(dateTime[0]) >= startTime && Long.parseLong(dateTime[0]) <= endTime)
                return true;
        } catch (Exception ex) {
            return false;
        }
        return false;

    }


}
