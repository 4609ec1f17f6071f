/*
 * Helpers for picking an image from the gallery or camera, cropping it and saving bitmaps, plus a
 * small string check. Requests go out with code PICK_IMAGE (2) for the gallery and 1 for the
 * camera. The host activity must forward its onActivityResult and onRequestPermissionsResult calls
 * here: the first two results start a crop, and the crop result is turned into a bitmap. The
 * static file and imageUri fields carry the camera's output location from openCamera to the later
 * result, so all callers share them.
 */
package seltadex.app.com.mego_social_comment.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Util {
    public final static int PICK_IMAGE = 2;
    public static File file;
    static Uri imageUri;

    /**
     * context must be an Activity for managedQuery. The last row of the unsorted query is read,
     * and null is returned when the store holds no images.
     */
    public static String getOriginalImagePath(Context context) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = ((Activity) context).managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        return cursor.moveToLast() ? cursor.getString(column_index) : null;
    }

    /**
     * Files go under a "social" folder in external storage, named by the current time in
     * milliseconds plus ".jpg"; only that one directory level is created. The bitmap is written as
     * JPEG at quality 100, and null is returned when writing fails.
     */
    public static File saveImage(Bitmap  bitmap, Context context) {

        File storageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/social");

        if(!storageDir.exists()){
            storageDir.mkdir();
        }

        // create a file to write bitmap data
        String filePath = storageDir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);

            // Writing the bitmap to the output stream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

        } catch (Exception e) {
            System.out.println("WarrantyUtil.saveImage " + e);
            file = null;
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    System.out.println("WarrantyUtil.saveImage " + e);
                }
            }
        }
        return file;
    }
    /**
     * Returns a bitmap only for a successful crop result. The gallery and camera steps return null
     * after launching the crop, and so does any non-OK result or caught exception.
     */
    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        if (resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return bitmap;
            }
            try {

                if (requestCode == PICK_IMAGE) {

                    CropImage.activity(data.getData()).start(activity);
                } else if (requestCode == 1) {
                    if (data != null && data.getData() != null) {
                        CropImage.activity(data.getData())
                                .setGuidelines(CropImageView.Guidelines.ON).start(activity);

                    } else {
                        // Camera captures written to EXTRA_OUTPUT can come back without data, so
                        // the Uri saved by openCamera is used instead.
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON).start(activity);
                    }

                } else {
                    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        if (resultCode == Activity.RESULT_OK) {
                            Uri resultUri = result.getUri();
                            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("StandAlone.onActivityResult  " + e);
            }
        }
        return bitmap;
    }

    /**
     * False for null, "", a single space, or "NA" in any case such as "na"; two spaces count as a
     * value.
     */
    public static boolean isNotNull(String data) {
        if (data == null || data.equalsIgnoreCase("NA") || data.equalsIgnoreCase("") || data.equalsIgnoreCase(" ")) {
            return false;
        }
        return true;
    }

    public static void onGallery(Activity context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }



    /**
     * From API 23 the camera opens at once only if both permissions are already granted. Otherwise
     * they are requested, and onRequestPermissionsResult opens it later.
     */
    public static void onCamera(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkAndRequestPermissions(context)) {
                openCamera(context);
            }
        } else {
            openCamera(context);
        }
    }
    private static void openCamera(Activity context) {

        // Each capture writes to the same IMG_SOCIALPOST.jpg in a social folder of the external
        // cache, replacing the previous one.
        file = new File(context.getExternalCacheDir()
                + "/social");

        if (!file.exists()) {
            file.mkdir();
        }


        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        imageUri = Uri.fromFile(new File(file.getPath(), "/IMG_SOCIALPOST.jpg"));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        context.startActivityForResult(cameraIntent, 1);
    }

     /**
      * Request code that onRequestPermissionsResult matches on.
      */
     static int PERMISSION_ALL = 200;

    static private boolean checkAndRequestPermissions(Activity context) {
        List listPermissionsNeeded = getPermissionList(context);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, (String[]) listPermissionsNeeded
                            .toArray(new String[listPermissionsNeeded.size()]),
                    PERMISSION_ALL);
            return false;
        }
        return true;
    }

    /**
     * Returns the ungranted subset of the storage-write and camera permissions, storage first; an
     * empty list means both are granted.
     */
    private static List getPermissionList(Activity context) {
        int cameraPermission = ActivityCompat.checkSelfPermission(context, android.Manifest.permission
                .CAMERA);
        int writeExternalStorage = ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List listPermissionsNeeded = new ArrayList<>();
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        return listPermissionsNeeded;
    }

    public static void onRequestPermissionsResult(Activity context, int requestCode,
                                                  String permissions[], int[] grantResults) {
        if (requestCode == PERMISSION_ALL) {
            // The current permission state is re-read instead of grantResults, so the camera opens
            // only if both permissions are granted now.
            if (getPermissionList(context).isEmpty()) {
                openCamera(context);
            } else {
                Toast.makeText(context,
                        "Go to settings and enable permissions",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
