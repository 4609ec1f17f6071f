/*
 * Lets the user pick a picture from the camera or the gallery, crop it, and hand the result either
 * to the recipe screen or to the dashboard profile picture, depending on the "from" extra held in
 * where. A tap on camera or gallery checks runtime permissions on API 23 and up, then opens a
 * picker with request code 700. That result is passed to the CropImage cropper, and the cropped
 * bitmap is either used directly or first compressed by an AsyncTask; both tasks finish the
 * activity when done. When launched from the profile screen it also offers viewing or removing the
 * current picture. Static fields such as picturePath, file and photo carry picture state that
 * outlives this activity.
 */
package com.fenririx.profileSetup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.FullImage;
import com.telvevel.mevo.misc.NewDashboardMe;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.AddRecipe_New;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

public class ProfileInfoPrompt extends ActivityManagePermission implements MeUserSDKMevo.IResponseHandler {
    /**
     * Replaced with a new instance on every initView call; photo, picturePath and file are
     * likewise static and are written by the result branches below.
     */
    public static ProfileInfo profileFragment;
    public static String picturePath;
    private static final int CAMERA_REQUEST_CODE = 2;
    private final int RESULT_CROP = 3;
    public static Bitmap photo;

    private static final int MEDIA_TYPE_VIDEO = 2;
    LinearLayout viewContainer;
    RelativeLayout mainContainer;
    RelativeLayout rl_camera;
    RelativeLayout rl_gallery;
    RelativeLayout viewProfilePic;
    RelativeLayout removeProfilePic;
    private static int RESULT_LOAD_IMAGE = 1;
    public static File file;

    private ProgressBar progressBar;
    /**
     * Holds the "from" extra; "profile" enables the view/remove options and "Recipepost" sends the
     * cropped image to the recipe screen instead of the dashboard.
     */
    String where = "";
    public static String from;

    private MeUserSDKMevo meUserSDKMevo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_info_prompt);

        MegoUserEventLogger.terminateEvent(this, true, "ImagePickPrompt");

        Utils.setstatusBarColor(R.color.transparent, ProfileInfoPrompt.this);

        initView();
    }

    /**
     * Wires the listeners and slides the option panel in from the bottom; the view and remove rows
     * start hidden and are shown only for the profile case.
     */
    private void initView() {
        profileFragment = new ProfileInfo();
        viewProfilePic = (RelativeLayout) findViewById(R.id.rl_profilePic);
        removeProfilePic = (RelativeLayout) findViewById(R.id.rl_removeProfilePic);
        viewProfilePic.setVisibility(View.GONE);
        removeProfilePic.setVisibility(View.GONE);
        mainContainer = (RelativeLayout) findViewById(R.id.rl_galleryChoice);
        viewContainer = (LinearLayout) findViewById(R.id.ln_galleryOptionLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        viewContainer.setVisibility(View.GONE);
        viewContainer.setOnTouchListener(mTouch);
        mainContainer.setOnTouchListener(mTouch);
        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_gallery = (RelativeLayout) findViewById(R.id.rl_gallery);

        rl_camera.setOnClickListener(mClick);
        rl_gallery.setOnClickListener(mClick);
        viewProfilePic.setOnClickListener(mClick);
        removeProfilePic.setOnClickListener(mClick);


        Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.startAnimation(animation);


        // If the intent carries no extras, the exception is swallowed here and where keeps its
        // empty default, so results later take the dashboard path.
        try {

            where = getIntent().getExtras().getString("from");
            if (where.equalsIgnoreCase("profile")) {

                // A stored path of at least six characters counts as an existing picture; the "NA"
                // marker written on removal is shorter, so it keeps both options hidden.
                if (UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path() != null
                        && UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path().length() > 5) {
                    viewProfilePic.setVisibility(View.VISIBLE);
                    removeProfilePic.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == rl_camera.getId()) {
                // From API 23 on, camera and gallery are opened only through the permission
                // helpers, which open them directly once permission is already granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();
                } else {
                    openCamera();
                }
            } else if (v.getId() == rl_gallery.getId()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();
                } else {
                    openGallery();
                }
            } else if (v.getId() == viewProfilePic.getId()) {
                // Null, "NA" or a path under five characters means there is no picture to show, so
                // only a toast appears.
                if (UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path() == null
                        || UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path().equalsIgnoreCase("NA")
                        || UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path().length() < 5) {
                    Utils.showToast(ProfileInfoPrompt.this,getResources().getString(R.string.no_profilepic));
                }else {
                    ProfileInfoPrompt.this.startActivity(new Intent(ProfileInfoPrompt.this
                            , FullImage.class).putExtra("image", UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path()));
                    ProfileInfoPrompt.this.overridePendingTransition(R.anim.slide_up_activity, 0);
                    // The prompt closes right after FullImage is launched, so returning from the
                    // full image skips this chooser.
                    finish();
                }
            } else if (v.getId() == removeProfilePic.getId()) {
                removeProfilePic();
            }
        }
    };

    /**
     * Both containers share this listener, but only touches outside the option panel close the
     * prompt; returning false lets the event continue to the views underneath.
     */
    View.OnTouchListener mTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() != viewContainer.getId()) {
                finish();
                mainContainer.setBackgroundResource(R.drawable.transp);
                overridePendingTransition(0, R.anim.abc_slide_out_bottom);
            }

            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            MyLogger.println("On Activity Result === " + requestCode + "===" + resultCode + "==" + where);
            // The cropper's error code also passes this check so that the crop branch below can
            // report the error; any other non-OK result is ignored.
            if (resultCode == RESULT_OK || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Sends the picker's intent back to the caller marked as "camera" and closes.
                if (requestCode == CAMERA_REQUEST_CODE) {
                    String encodedImage = Utils.getEncodedImage(photo);
                    Uri selectedImage = data.getData();
                    data.putExtra("from", "camera");
                    setResult(RESULT_OK, data);

                    finish();
                } else if (requestCode == RESULT_LOAD_IMAGE) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Resolves the picked content Uri to a file-system path through the MediaStore
                    // DATA column, which is stored in the static picturePath and file.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();


                    data.putExtra("from", "gallery");
                    data.putExtra("data", picturePath);
                    setResult(RESULT_OK, data);

                    finish();
                } else if (requestCode == RESULT_CROP) {
                    MyLogger.println("Activity result inside crop");
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();

                    Bundle extras = data.getExtras();

                    photo = (Bitmap) extras.get("data");
                    MyLogger.println("<<<< photo from crop is == " + photo.getHeight() + " photo width " + photo.getWidth());

                    data.putExtra("data", picturePath);
                    data.putExtra("from", "camera");
                    setResult(RESULT_OK, data);

                    finish();
                } else if (requestCode == 700) {
                    // Image picked from gallery or taken by camera: hand it to the cropper
                    if (resultCode == RESULT_OK) {
                        // A gallery pick returns a content Uri. A camera capture started without
                        // an output location returns only a small bitmap in the extras, which
                        // getImageUri first saves to MediaStore so the cropper has a Uri to open.
                        if (data.getData() != null) {
                            Uri imageUri = data.getData();
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        } else {
                            Bitmap bp = (Bitmap) data.getExtras().get("data");
                            CropImage.activity(getImageUri(getApplicationContext(), bp))
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        }

                    }

                } else if (requestCode == 203) {
                    // The cropper's result arrives here; result carries either the Uri of the
                    // cropped file or the error.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        Bitmap bitmap = null;
                        try {
                            // If the bitmap cannot be read, it stays null, and the null check
                            // below routes the Uri to CompressImage instead.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (where.equalsIgnoreCase("Recipepost")) {
                            // The limit is 2,048,000 bytes. At four bytes per pixel, a 1000x600
                            // crop needs 2,400,000 bytes and is compressed first, while a 700x700
                            // crop needs 1,960,000 bytes and is used directly.
                            if (bitmap == null || bitmap.getByteCount() > (2048 * 1000)) {
                                new CompressImage(ProfileInfoPrompt.this).execute(resultUri.toString());
                            } else {
                                if (bitmap != null) {
                                    AddRecipe_New.getInstance().setImageBitmapHere(bitmap);
                                    new DownloadImage().execute(bitmap);
                                }
                            }

                        } else {
                            if (bitmap == null || bitmap.getByteCount() > (2048 * 1000)) {
                                new CompressImage(ProfileInfoPrompt.this).execute(resultUri.toString());
                            } else {
                                if (bitmap != null) {
                                    // The dashboard picture is updated at once, before
                                    // DownloadImage saves the file and closes this screen.
                                    NewDashboardMe.getInstance().updateProImage(bitmap);
                                    NewDashboardMe.getInstance().getProfilePic().setImageBitmap(bitmap);

                                    new DownloadImage().execute(bitmap);
                                }
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        Exception error = result.getError();
                        Utils.showToast(ProfileInfoPrompt.this, String.valueOf(error));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while handling a result, such as a query that returns no row, ends up
            // here and is shown to the user as a toast.
            e.printStackTrace();
            Utils.showToast(ProfileInfoPrompt.this, String.valueOf(e.getMessage()));
        }

    }

    /**
     * Inserts the bitmap into the shared image store under the title "Image" and turns the
     * returned content URI string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return Uri.parse(path);
    }

    /**
     * Asks the system crop activity for a 200x200 square with the bitmap returned in the result
     * data; the result is handled by the RESULT_CROP branch.
     */
    private void crop(Uri picUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setData(picUri);
        cropIntent.putExtra("outputX", 200);
        cropIntent.putExtra("outputY", 200);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, RESULT_CROP);
    }

    /**
     * The SDK instance is created with a handler that does nothing; the outcome is read only from
     * the IRemoveImage callback.
     */
    private void removeProfilePic() {
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileModel) {

            }
        });
        try {
            meUserSDKMevo.removeProfilePicture(new MeUserSDKMevo.IRemoveImage() {
                @Override
                public void onDone(MegoUserException e) {
                    MyLogger.println("Inside Meuser delte == " + e);
                    // On success the stored path becomes "NA", which both visibility checks treat
                    // as no picture, and the prompt closes; on error it stays open with nothing
                    // changed.
                    if (e == null) {
                        UserDetailEntity.getInstance(ProfileInfoPrompt.this).setPic_path("NA", "Remove");
                        UserDetailEntity.getInstance(ProfileInfoPrompt.this);

                        // The cached user-detail JSON is also rewritten with profilepic "NA", so
                        // it agrees with UserDetailEntity.
                        ProfileDetailsResponse profileModel = new Gson().fromJson(new AppSharedData(ProfileInfoPrompt.this).getMeUserDetail(), ProfileDetailsResponse.class);
                        profileModel.profilepic = "NA";
                        new AppSharedData(ProfileInfoPrompt.this).setMeUserDetail(new Gson().toJson(profileModel), "RemoveProfile");
                        finish();
                    }
                }
            });
        } catch (MegoUserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only storage permissions that are still missing are requested, under code 100; if both are
     * already granted, the gallery opens at once.
     */
    private void getGalleryPermission() {
        int write = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermission = new ArrayList<>();

        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] permission = null;
        if (!listPermission.isEmpty()) {
            permission = listPermission.toArray(new String[listPermission.size()]);
        }

        if (permission != null && permission.length > 0)
            ActivityCompat.requestPermissions(ProfileInfoPrompt.this, permission, 100);
        else
            openGallery();
    }

    /**
     * Same pattern for the camera, with request code 200.
     */
    private void getCameraPermission() {
        int camera = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this, Manifest.permission.CAMERA);

        List<String> listPermission = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.CAMERA);
        }

        String[] permission = null;
        if (!listPermission.isEmpty()) {
            permission = listPermission.toArray(new String[listPermission.size()]);
        }

        if (permission != null && permission.length > 0)
            ActivityCompat.requestPermissions(ProfileInfoPrompt.this, permission, 200);
        else
            openCamera();
    }

    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 700);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 700);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 100:
                // Only the first grant result is checked; on denial nothing is opened and the
                // prompt stays visible.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;

            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    /**
     * Required by MeUserSDKMevo.IResponseHandler; responses through this activity are ignored.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileModel) {

    }

    /**
     * Encodes the bitmap with Utils.getCommunityImage off the UI thread, then writes that string
     * as "Cropped.png" in "ScreenShot" through FileReadWrite and closes the activity.
     */
    private class DownloadImage extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Bitmap... bitmap) {
            String encodedImage = Utils.getCommunityImage(bitmap[0]);

            return encodedImage;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            new FileReadWrite(ProfileInfoPrompt.this).writeImageFile(ProfileInfoPrompt.this, s, "ScreenShot", "Cropped.png");
            finish();
        }
    }

    /**
     * Compresses the cropped image given by its Uri string via Utils.compressImage, which returns
     * a file path, then reloads that file as a bitmap on the UI thread.
     */
    private class CompressImage extends AsyncTask<String, Void, String> {
        private Context mContext;

        public CompressImage(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String path = Utils.compressImage(strings[0], ProfileInfoPrompt.this);
            return path;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            Bitmap photo = null;
            try {
                photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(s)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the compressed file cannot be read, the progress bar is hidden but the prompt
            // stays open. On the recipe path the bitmap is only handed to AddRecipe_New, with no
            // Cropped.png written.
            if (photo != null) {
                if (where.equalsIgnoreCase("Recipepost")) {
                    AddRecipe_New.getInstance().setImageBitmapHere(photo);

                } else {
                    new FileReadWrite(ProfileInfoPrompt.this).writeImageFile(ProfileInfoPrompt.this, Utils.getCommunityImage(photo), "ScreenShot", "Cropped.png");
                    NewDashboardMe.getInstance().updateProImage(photo);
                    NewDashboardMe.getInstance().getProfilePic().setImageBitmap(photo);
                }
                finish();
            }
        }
    }
}
