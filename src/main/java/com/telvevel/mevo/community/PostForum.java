/*
 * Builds the screen where a user writes a community forum post with body text and at most one
 * picture, then sends it as JSON through VolleyClient. The "from" extra read in onCreate picks the
 * mode: open the gallery or camera at once, show a shared picture fixed in place, or refill the
 * fields from an existing post for editing. A chosen picture goes from the picker (request 700) to
 * the crop screen (203), and is then encoded either directly or after a background compression.
 * The encoded string is stored as commentImg's tag, where getRequestParam reads it; "NA" means no
 * picture. Guest users are first asked for a name (500) before the post is sent, and a successful
 * server reply is handed back to the caller as this activity's result.
 */
package com.telvevel.mevo.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.AddRecipe_New;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.ImageCropper;
import com.fenririx.server.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PostForum extends AppCompatActivity implements ActionBarClicks, IResponseUpdater, MeUserSDKMevo.IResponseHandler {

    /**
     * Request code for the branch in onActivityResult that resolves a picked URI to a file path
     * through the media store and decodes it with picImageFromGallery.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Holds the most recently encoded picture; "NA" until one is chosen. The value actually sent
     * is commentImg's tag, which is usually set from this field.
     */
    String encodedImage = "NA", encodedImage1 = "NA";

    EditText postTitle;
    CustomPostEditText commentText;
    TextView postComment;
    VolleyClient client;
    ImageView commentImg, removeImage, removeImage1;
    LinearLayout linear1, linear2;
    /**
     * Static, so its value outlives any single instance; onCreate resets it to -1. A value of 1
     * makes a cropper (BOTH) result set commentImg's tag, and any other value only displays the
     * picture.
     */
    private static int currentClicked = -1;
    MeUserSDKMevo meUser;

    ImageLoader loader;
    AppSharedData mSharedData;
    RelativeLayout RelativeLayout1;

    ProgressBar progressBar;
    public static Bitmap photo;
    public static File file;
    RelativeLayout categoryLayout;

    ImageView dropdownIcon,back,tick;
    RelativeLayout camera_linear,gallery_linear,keyboard_layout,recipe_linear;
    LinearLayout linear_image_selection;
    ImageView iv_gallery,iv_cameraaa,iv_recipe;
    private Uri fileUri; // file url to store image/video

    // Image Extras
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    /**
     * Results under this code are expected to carry a small Bitmap in the "data" extra.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    public static final int MEDIA_TYPE_IMAGE = 1;

    public static String picturePath;

    Gson gson;
    MevoEventTrigger eventTrigger;

    /**
     * Request code for the ImageCropper activity, whose result carries the picture as a byte array
     * under the "bitmap" extra.
     */
    private static final int BOTH = 3;
    String from;
    /**
     * When it equals "addpost", leaving this screen also moves the dashboard pager back to page 0.
     */
    String from_dashboard="NA";
    CommunityForumEntityNew forumDetailEdit;

    ShadowActionBar actionBar;

    /**
     * One listener for several views that branches on the view id. Every camera and gallery branch
     * sets currentClicked to 1 before it opens a picker, so the result is treated as the main
     * picture.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("<<<< post forum click 0000 initial  : gallery ");
            if (v.getId() == commentImg.getId()) {
                Utils.hideKeyboard(PostForum.this);

                onFirstImageClick();

            } else if (v.getId() == camera_linear.getId()) {

                currentClicked = 1;
                // Runtime permission checks exist only from API 23 (M); on older versions
                // permissions are granted at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();
                } else {
                    openCamera();
                }

            } else if (v.getId() == gallery_linear.getId()) {

                currentClicked = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();
                } else {
                    openGallery();
                }

            } else if (v.getId() == iv_gallery.getId()) {
                currentClicked = 1;

                Utils.hideKeyboard(PostForum.this);
                // Swaps the bottom panels so that the image-source row replaces the keyboard panel
                // before the picker opens.
                if(keyboard_layout.getVisibility()==View.VISIBLE) {
                    keyboard_layout.setVisibility(View.GONE);
                    linear_image_selection.setVisibility(View.VISIBLE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();
                } else {
                    openGallery();
                }

            } else if (v.getId() == iv_cameraaa.getId()) {
                currentClicked = 1;

                Utils.hideKeyboard(PostForum.this);
                if(keyboard_layout.getVisibility()==View.VISIBLE) {
                    keyboard_layout.setVisibility(View.GONE);
                    linear_image_selection.setVisibility(View.VISIBLE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();
                } else {
                    openCamera();
                }

            } else if (v.getId() == postComment.getId()) {
            } else if (v.getId() == removeImage.getId()) {
                // Clearing the picture also resets the tag to "NA", which getRequestParam reads as
                // "no image", so the "image" key is left out of the next request.
                commentImg.setImageBitmap(null);
                commentImg.setTag("NA");
                removeImage.setVisibility(View.INVISIBLE);
                commentImg.setImageResource(R.drawable.white_deep);

            } else if (v.getId() == iv_recipe.getId()) {
                // Finishing after the launch takes this screen off the back stack, so pressing
                // back in the recipe screen does not return here.
                startActivity(new Intent(PostForum.this, AddRecipe_New.class));
                PostForum.this.finish();

            }
        }

    };
    /**
     * Filled from the "type" extra only in getRequestParam's non-edit branch and used only in a
     * log line.
     */
    String type = "na";

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communityforumpost);

        // The calls below must follow setContentView, because each findViewById depends on the
        // inflated layout.
        MegoUserEventLogger.terminateEvent(this, true, "Community Write Post");
        actionBar = new ShadowActionBar(PostForum.this, PostForum.this, getResources().getString(R.string.addpost), false, false, true, R.drawable.wt_done_big);

        // Every exception thrown during setup is caught here and logged, so setup stops at the
        // failing line; for example, a missing "from" extra makes the first from.equalsIgnoreCase
        // call throw.
        try {
            eventTrigger = new MevoEventTrigger(this);
            MyLogger.println("Result code on activity is post forum" + "onCreate");
            // Needed because the field is static and may still hold the value set by an earlier
            // instance.
            currentClicked = -1;
            gson = new Gson();
            loader = new ImageLoader(PostForum.this);
            mSharedData = new AppSharedData(this);
            Utils.setstatusBarColor(R.color.community_header_status, PostForum.this);


            commentText = (CustomPostEditText) findViewById(R.id.et_chal_comment);
            postTitle = (EditText) findViewById(R.id.et_title);
            postComment = (TextView) findViewById(R.id.tv_postComment);
            commentImg = (ImageView) findViewById(R.id.iv_comment_img);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            removeImage = (ImageView) findViewById(R.id.iv_removeImage);
            removeImage1 = (ImageView) findViewById(R.id.iv_removeImage1);
            categoryLayout = (RelativeLayout) findViewById(R.id.rl_lay);
            dropdownIcon = (ImageView) findViewById(R.id.iv_dropdown);
            linear_image_selection=(LinearLayout)findViewById(R.id.linear_image_selection);
            camera_linear=(RelativeLayout)findViewById(R.id.camera_linear);
            gallery_linear=(RelativeLayout)findViewById(R.id.gallery_linear);
            recipe_linear=(RelativeLayout)findViewById(R.id.recipe_linear);
            keyboard_layout=(RelativeLayout)findViewById(R.id.keyboard_layout);
            iv_gallery=(ImageView)findViewById(R.id.iv_gallery);
            iv_cameraaa=(ImageView)findViewById(R.id.iv_cameraaa);
            iv_recipe=(ImageView)findViewById(R.id.iv_recipe);

            meUser = MeUserSDKMevo.getInstance(PostForum.this, PostForum.this);

            RelativeLayout1   =(RelativeLayout) findViewById(R.id.RelativeLayout1);
            // The empty listener makes this layout clickable, so touches on it are consumed by the
            // view and never reach the activity's onTouchEvent, which would otherwise hide the
            // keyboard.
            RelativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            recipe_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(PostForum.this, AddRecipe_New.class);
                    startActivity(intent);
                    finish();
                }
            });


            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open when the screen starts; focus then goes to the title
            // field.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            postTitle.requestFocus();

            linear1 = (LinearLayout) findViewById(R.id.ln1);
            linear2 = (LinearLayout) findViewById(R.id.ln2);
            // This row is shown again only in "story" mode.
            linear2.setVisibility(View.GONE);

            // "NA" is the no-picture marker that getRequestParam and the remove button rely on.
            commentImg.setTag("NA");

            // Tapping the body text brings the keyboard panel back and hides the image-source row,
            // which is the reverse of the swap done in mClick.
            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard_layout.setVisibility(View.VISIBLE);
                    linear_image_selection.setVisibility(View.GONE);
                }
            });
            // Both extras are read inside one try. If there are no extras at all, from stays null
            // and from_dashboard becomes "NA". If only the "from_addpost" key is missing,
            // getString returns null, which onBackPressed's "addpost".equalsIgnoreCase(...)
            // handles as false.
            try {
                from = getIntent().getExtras().getString("from");
                from_dashboard=getIntent().getExtras().getString("from_addpost");
            }catch (Exception e){
                from_dashboard="NA";
            }

            if (from.equalsIgnoreCase("story")) {
            } else if (from.equalsIgnoreCase("Sharing")) {
                categoryLayout.setVisibility(View.GONE);
                // In "Sharing" mode the picture arrives as a URI string in the "ImageUri" extra.
                // It is encoded at once, and the remove button and image clicks are turned off so
                // it cannot be replaced.
                Uri path = Uri.parse(getIntent().getExtras().getString("ImageUri"));
                Bitmap bmp = null;
                try {
                    //we're setting the image as a bitmap
                    //and then loading it to the imageview
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                MyLogger.println("My Bitmap for img1 is ==" + "Sharing" + "=" + bmp);
                if (bmp != null) {
                    commentImg.setImageBitmap(bmp);
                    encodedImage = Utils.getEncodedImage(bmp);
                    commentImg.setTag(encodedImage);
                    removeImage.setVisibility(View.GONE);
                    commentImg.setEnabled(false);
                    commentImg.setOnClickListener(null);

                }
            }


            camera_linear.setOnClickListener(mClick);
            gallery_linear.setOnClickListener(mClick);
            iv_gallery.setOnClickListener(mClick);
            iv_cameraaa.setOnClickListener(mClick);
            iv_recipe.setOnClickListener(mClick);
            removeImage.setOnClickListener(mClick);
            removeImage1.setOnClickListener(mClick);

            back =(ImageView) findViewById(R.id.iv_back_btn);
            tick =(ImageView) findViewById(R.id.iv_tick);

            // "gallery" and "camera" open a picker right away. "both" returns early, so the
            // postComment, back and tick listeners and the VolleyClient below are not set up in
            // onCreate; onResume, which always runs after onCreate, then sets the back and tick
            // listeners and creates the client.
            if (from.equalsIgnoreCase("gallery")) {
                postComment.setText("Post Pic");
                linear1.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();
                } else {
                    openGallery();
                }
            } else if (from.equalsIgnoreCase("camera")) {
                linear1.setVisibility(View.VISIBLE);
                postComment.setText("Post Pic");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();
                } else {
                    openCamera();
                }
            }else if (from.equalsIgnoreCase("both")){
                linear1.setVisibility(View.VISIBLE);
                linear1.setPadding(50,0,50,0);
                postComment.setText("Add Post");
                return;
            }else if (from.equalsIgnoreCase("story")) {
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                commentImg.setVisibility(View.VISIBLE);
                commentImg.setImageResource(R.drawable.white_deep);
            }


            postComment.setOnClickListener(mClick);
            back.setOnClickListener(mClick);
            tick.setOnClickListener(mClick);

            client = new VolleyClient(PostForum.this, this);

            // Edit mode rebuilds the form from the serialized entity in the "Object" extra.
            if (from.equalsIgnoreCase("EditPost")) {

                forumDetailEdit = (CommunityForumEntityNew) getIntent().getSerializableExtra("Object");

                postTitle.setText(forumDetailEdit.getHeading());

                Object object = forumDetailEdit.getDescription();
                boolean isStr = object instanceof String;
                // String concatenation shows a description of any type; a null description would
                // appear as the text "null".
                commentText.setText("" + object);

                if (forumDetailEdit.getImage() != null) {
                    // Only remote pictures are loaded. The tag is set to the URL so that
                    // getRequestParam can recognise the existing picture and leave it out of the
                    // edit request.
                    if (forumDetailEdit.getImage().contains("http")) {
                        commentImg.setTag(forumDetailEdit.getImage());
                        loader.DisplayImage(forumDetailEdit.getImage(), PostForum.this, commentImg, "Large", 0);
                        commentImg.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            MyLogger.println("Exception at post forum 123 = " + e.getMessage());
        }
    }

    /**
     * When the keyboard panel is open, the first back press only swaps the panels and a second
     * press finishes. The dashboard pager is reset on every press when the screen was opened with
     * "addpost". super is not called, so finish() is the only way this method leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if("addpost".equalsIgnoreCase(from_dashboard)){
            DashBoardDemoFragment.getInstance().getPager().setCurrentItem(0);
        }
        if(keyboard_layout.getVisibility()==View.VISIBLE) {
            keyboard_layout.setVisibility(View.GONE);
            linear_image_selection.setVisibility(View.VISIBLE);
        }else{
            finish();
        }
        // Do NOT call super
    }

    /**
     * The crop result comes back to onActivityResult under BOTH; currentClicked = 1 makes that
     * result become the posted picture.
     */
    private void onFirstImageClick() {
        currentClicked = 1;
        Intent intent = new Intent(PostForum.this, ImageCropper.class);
        startActivityForResult(intent, BOTH);
    }

    /**
     * Same launch as the first slot, but with currentClicked = 2 the result is only displayed and
     * stored in encodedImage; commentImg's tag is not changed.
     */
    private void onSecondImageClick() {
        currentClicked = 2;
        Intent intent = new Intent(PostForum.this, ImageCropper.class);
        startActivityForResult(intent, BOTH);
    }

    @Override
    public void onServerResponseSuccess(String responseCode, String data) {
        MyLogger.println("Post Forum Message = " + data);
        try {
            CommunityForumEntityNew detailEntity = gson.fromJson(data, CommunityForumEntityNew.class);
            eventTrigger.sendAction("Complete", "6XA1I3S9Z");
            if (detailEntity != null) {
                Intent mIntent = new Intent();
                mIntent.putExtra("Object", data);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        } catch (Exception e) {
            MyLogger.println("Post forum exception = " + e.getMessage());
        }
    }

    /**
     * Errors are not handled here, so the screen stays open with its content unchanged.
     */
    @Override
    public void onServerResponseError(String responseCode, String errorMsg) {
    }

    /**
     * Builds the request body with the keys "desc" and "email", plus "feedId" when editing, plus
     * "image" when the tag holds a new encoded picture. If a JSONException occurs, an empty string
     * is returned.
     */
    private String getRequestParam() {
        String strRequestParam = "";
        JSONObject object = new JSONObject();
        try {
            object.put("desc", commentText.getText().toString());
            object.put("email", UserDetailEntity.getInstance(PostForum.this).getEmail());
            if (from.equalsIgnoreCase("EditPost")) {
                object.put("feedId", forumDetailEdit.getFeedId());

                    MyLogger.println("Image one tag is == " + commentImg.getTag());
                    // When editing, a tag containing "http:" or "https:" is the post's existing
                    // remote image and is left out, so only a newly chosen image is sent.
                    if (!commentImg.getTag().toString().equalsIgnoreCase("NA")
                        && !commentImg.getTag().toString().contains("http:")
                        && !commentImg.getTag().toString().contains("https:")) {
                    object.put("image", commentImg.getTag().toString());


                }
            } else {
                try {
                    // In a new post every tag except "NA" is sent. Any exception here, such as
                    // missing extras when reading "type", is swallowed, so the body still goes out
                    // with "desc" and "email".
                    if (!commentImg.getTag().toString().equalsIgnoreCase("NA")) {
                        object.put("image", commentImg.getTag().toString());
                    }
                    type = getIntent().getExtras().getString("type");
                } catch (Exception e) {

                }
            }

            MyLogger.println("Post Forum Type is == " + type);

            strRequestParam = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strRequestParam;
    }


    /**
     * Handles results only when resultCode is RESULT_OK, branching on the request code: 2 camera
     * thumbnail, 1 gallery file path, 3 ImageCropper bytes, 700 picker or camera handed on to the
     * crop screen, 203 crop result, 500 name dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Result code on activity is ==" + resultCode + "===" + requestCode+"==="+currentClicked);
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                commentImg.setVisibility(View.VISIBLE);
                removeImage.setVisibility(View.VISIBLE);
                commentImg.setImageBitmap(photo);
                if (photo != null) {
                    commentImg.setImageBitmap(photo);
                    encodedImage = Utils.getEncodedImage(photo);
                    commentImg.setTag(encodedImage);

                }
            } else if (requestCode == RESULT_LOAD_IMAGE) {
                // This path also writes the decoded picture to external storage through saveImage.
                Bitmap mybitmap = picImageFromGallery(data);
                commentImg.setImageBitmap(mybitmap);
                commentImg.setVisibility(View.VISIBLE);
                removeImage.setVisibility(View.VISIBLE);
                removeImage.setVisibility(View.GONE);

                if (mybitmap != null) {
                    commentImg.setImageBitmap( (mybitmap));
                    encodedImage = Utils.getEncodedImage(mybitmap);
                    commentImg.setTag(encodedImage);

                }

                MyLogger.println("<<<< bitmap to be loaded : " + mybitmap);
                if(mybitmap!=null)
                saveImage(mybitmap);
            } else if (requestCode == BOTH) {
                // Only slot 1 updates the tag that is sent; the other slot only updates the
                // preview and encodedImage.
                if (currentClicked == 1) {
                    String from = data.getExtras().getString("from");
                    Bitmap mybitmap = getBitmapFrom(from, data);
                    if (mybitmap != null) {
                        commentImg.setImageBitmap(mybitmap);
                        encodedImage = Utils.getEncodedImage(mybitmap);
                        commentImg.setTag(encodedImage);

                        removeImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    String from = data.getExtras().getString("from");
                    Bitmap mybitmap = getBitmapFrom(from, data);
                    System.out.println("onActivityResult mybitmap =" + mybitmap);
                    if (mybitmap != null) {
                        commentImg.setVisibility(View.VISIBLE);
                        commentImg.setImageBitmap(mybitmap);
                        encodedImage = Utils.getEncodedImage(mybitmap);
                    }
                }
            }
            else
            if (requestCode == 700) {
                if (resultCode == RESULT_OK) {
                    // The gallery returns a content URI in getData(). A camera started without an
                    // output file returns only a small thumbnail Bitmap in the "data" extra, which
                    // has to be inserted into the media store to get a URI the crop screen can
                    // open.
                    if (data.getData() != null) {

                        Uri imageUri = data.getData();

                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(this);
                    } else {

                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        Uri uri = getImageUri(getApplicationContext(), photo);


                        // If the media store insert fails, the URI is null and nothing further
                        // happens for this capture.
                        if (uri != null)
                        CropImage.activity(uri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(this);

                    }


                }
            }else if (requestCode == 203){
                // Result from the crop screen started by CropImage.activity(...).start(this) in
                // the 700 branch.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // getByteCount measures decoded pixel memory, not file size. At 4 bytes per
                    // pixel, a 1000x1000 crop is 4,000,000 bytes, which is above the 2,048,000
                    // limit, so it goes to CompressImage; a 600x800 crop is 1,920,000 bytes and is
                    // encoded directly.
                    if (bitmap != null && bitmap.getByteCount() > 2000 * 1024){
                        CompressImage compressImage = new CompressImage(this);
                        compressImage.execute(resultUri.toString());
                    }
                    else {
                        if (bitmap != null) {

                            commentImg.setImageBitmap(bitmap);
                            // Encoding runs in the background, and the tag is updated only in
                            // onPostExecute; a post sent before then carries the previous tag.
                            DownloadImage downloadImage = new DownloadImage();
                            downloadImage.execute(bitmap);
                            removeImage.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
            else if (requestCode == 500) {
                // The name entered in the dialog ("name" extra) updates the profile together with
                // the stored gender and custom fields. The result of that update arrives in
                // onResponse, and the post is sent right away only if the sync flag is already
                // set.
                meUser.updateProfileDetails(meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(this))).setFirstname(data.getStringExtra("name")).setGender("" + UserDetailEntity.getInstance(this).getGender()), true);
                if (mSharedData.isMegoUserSync()) {
                    client.makeRequest("https://api.forum-service.example/api/v3.0/addUserNewsfeed", getRequestParam(), "PostForum", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                }
                Utils.hideKeyboard(this);
            }
        }

        MyLogger.println("value for image ==1=" + commentImg.getTag().toString());
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // insertImage returns the new content URI as a string, or null if the insert fails; null
        // is passed on so the caller can skip cropping.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return path != null ? Uri.parse(path) : null;
    }


    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        if (e == null) {
            new MevoMegoUserSync(this);
        }
    }


    /***************************************************************
     * Function to get Image Bitmap
     *****************************************************************/
    private Bitmap getBitmapFrom(String from, Intent data) {
        // Decodes the "bitmap" byte-array extra from the cropper; the from argument does not
        // affect the result.
        byte[] byteArray = data.getByteArrayExtra("bitmap");
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        return bmp;
    }


    @Override
    public void onBackClick() {
        Utils.hideKeyboard(PostForum.this);

        if("addpost".equalsIgnoreCase(from_dashboard)){
            DashBoardDemoFragment.getInstance().getPager().setCurrentItem(0);
        }

        finish();
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are bound again on every resume, which also covers the "both" mode that returned
        // from onCreate before binding them.
        tick = (ImageView) findViewById(R.id.iv_tick);
        back = (ImageView) findViewById(R.id.iv_back_btn);
        back.setOnClickListener(mClick);
        tick.setOnClickListener(mClick);
        client = new VolleyClient(PostForum.this, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reached only for touches that no view consumed; it hides the keyboard from the focused
        // window and reports the event as handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;
    }

    @Override
    public void onPremiumClick() {
        // Any name other than "Guest" posts directly; a guest first gets the name dialog, whose
        // result (500) finishes the post.
        if (!UserDetailEntity.getInstance(PostForum.this).getName().equals("Guest")) {
            Utils.hideKeyboard(PostForum.this);
            String from = getIntent().getExtras().getString("from");
            // The only part of this condition that matters is from equal to "none", which already
            // implies the other three checks. With "none" and an empty body, a toast is shown and
            // nothing is sent; with "story" and an empty body, the post is still sent.
            if (!from.equalsIgnoreCase("gallery") && !from.equalsIgnoreCase("camera") && !from.equalsIgnoreCase("both") && from.equalsIgnoreCase("none")) {
                if (commentText != null && commentText.getText().toString().length() < 1) {
                    Utils.showToast(this, getResources().getString(R.string.upload_post));
                    return;
                }
            }

            // The request goes out only when the user sync flag is set; otherwise this tap sends
            // nothing.
            if (mSharedData.isMegoUserSync()) {
                client.makeRequest("https://api.forum-service.example/api/v3.0/addUserNewsfeed", getRequestParam(), "PostForum", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            }
        } else {
            Intent intent = new Intent(this, TwoButtonDialog.class);
            intent.putExtra("title", "Enter Name");
            intent.putExtra("message", "Enter Name");
            intent.putExtra("buttonOne", "Enter Name");
            intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
            startActivityForResult(intent, 500);
        }
    }


    /**
     * Shows the progress bar on the UI thread, encodes the bitmap with Utils.getCommunityImage off
     * the main thread, then stores the result in encodedImage and the tag back on the UI thread.
     */
    private class DownloadImage extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            return Utils.getCommunityImage(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            encodedImage = s;
            commentImg.setTag(encodedImage);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Used for crops above the size limit: Utils.compressImage turns the URI string into a file
     * path in the background, and onPostExecute reloads that file and encodes it.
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
            return Utils.compressImage(strings[0], PostForum.this);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Bitmap bmp = null;
            try {
                bmp = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(s)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the compressed file cannot be read, the previous picture and tag stay as they
            // were; the progress bar is hidden in both cases.
            if (bmp != null) {
                commentImg.setImageBitmap(bmp);
                encodedImage = Utils.getCommunityImage(bmp);
                commentImg.setTag(encodedImage);
                removeImage.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setpost() {
        // Sends the same request as onPremiumClick, but without the guest, empty-text and sync
        // checks.
        client.makeRequest("https://api.forum-service.example/api/v3.0/addUserNewsfeed", getRequestParam(), "PostForum", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    /**************** Gallery open code start ***********************/

    private void getGalleryPermission() {

        // Collects only the storage permissions not yet granted; if both are already granted, the
        // gallery opens without a prompt.
        int writeExternalStorePermission = ActivityCompat.checkSelfPermission(PostForum.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorePermission = ActivityCompat.checkSelfPermission(PostForum.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();

        if (writeExternalStorePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (readExternalStorePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] strFinalPermission = null;

        if (!permissions.isEmpty()) {
            strFinalPermission = permissions.toArray(new String[permissions.size()]);
        }

        if (strFinalPermission != null && strFinalPermission.length > 0) {
            // Request 100 is answered in onRequestPermissionsResult, which checks only the first
            // grant result. If write is granted and read is denied, the gallery still opens.
            ActivityCompat.requestPermissions(PostForum.this, strFinalPermission, 100);
        } else {
            openGallery();
        }
    }

    private void getCameraPermission() {

        int cameraPermission = ActivityCompat.checkSelfPermission(PostForum.this, Manifest.permission.CAMERA);

        List<String> permissions = new ArrayList<>();


        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }


        String[] strFinalPermission = null;

        if (!permissions.isEmpty()) {
            strFinalPermission = permissions.toArray(new String[permissions.size()]);
        }

        if (strFinalPermission != null && strFinalPermission.length > 0) {
            // Request 200 is answered in onRequestPermissionsResult, which opens the camera when
            // CAMERA is granted.
            ActivityCompat.requestPermissions(PostForum.this, strFinalPermission, 200);
        } else {
            openCamera();
        }
    }

    private void openGallery() {
        // The picker lists images from the shared external-storage collection.
        Intent getIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery and the camera share request code 700; onActivityResult tells them apart by
        // whether the result has a data URI.
        startActivityForResult(getIntent, 700);
    }

    private void openCamera() {
        // No output file is given, so the camera returns a thumbnail in the "data" extra rather
        // than a full-size file.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 700);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            // A denial does nothing, so the user has to tap the source again to be asked again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        } else if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }

    /**
     * Resolves the picked URI to a file path through the media store's DATA column, then decodes
     * that file with a 256-pixel target. The cursor is expected to have a first row.
     */
    private Bitmap picImageFromGallery(Intent data) {
        Bitmap bitmap = null;
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
        String imagePath = cursor.getString(columnIndex);
        cursor.close();

        bitmap = getBitmap(imagePath, 0, 0);

        return bitmap;
    }

    private Bitmap picImageFromCamera(Intent data) {
        Bitmap bitmap = null;
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
        String imagePath = cursor.getString(columnIndex);
        cursor.close();

        // Same lookup as the gallery path, but the file is decoded at a fixed one-eighth scale.
        bitmap = getBitmapFromCamera(imagePath, 0, 0);
        return bitmap;
    }

    private Bitmap getBitmap(String picturePath, int width, int height) {
        // width and height do not affect the result; decodeFile sizes the image from the 256
        // target.
        Bitmap bmp = decodeFile(new File(picturePath), 256);
        return bmp;
    }

    private Bitmap getBitmapFromCamera(String picturePath, int width, int height) {
        File file = new File(picturePath);
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // inSampleSize 8 reduces each side to one eighth, so a 4000x3000 file decodes to 500x375.
        bmOptions.inSampleSize = 8;
        return BitmapFactory.decodeFile(picturePath, bmOptions);
    }

    /**
     * Writes the bitmap as PNG to "registration/profile.png" under external storage, replacing any
     * earlier file. PNG is lossless, so the quality value 100 has no effect, and every exception
     * is swallowed.
     */
    private void saveImage(Bitmap finalBitmap) {
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/registration");
            if (!myDir.exists())
                myDir.mkdir();
            String fname = "profile.png";
            File file = new File(myDir, fname);
            if (file.exists())
                file.delete();
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {

        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds "IMG_<yyyyMMdd_HHmmss>.jpg" in the "Hello Camera" folder under the public Pictures
     * directory. It returns null if the folder cannot be created or if type is not
     * MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Shows fileUri's file at one-eighth scale; if fileUri is null, the NullPointerException is
     * caught and the preview is left unchanged.
     */
    private void previewCapturedImage() {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            commentImg.setVisibility(View.VISIBLE);
            commentImg.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two passes: the first reads only the image bounds, and the second decodes at the chosen
     * sample size, then applies the EXIF rotation. It returns null when the file is missing, on an
     * IO error or when memory runs out.
     */
    public static Bitmap decodeFile(File f, int Size_ARG) {
        Bitmap mSampledBitmap = null;
        int inSampleSize = 1;
        try {
            //Decode inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
            mBitmapOptions.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, mBitmapOptions);
            fis.close();

            int imageHeight = mBitmapOptions.outHeight;
            int imageWidth = mBitmapOptions.outWidth;

            int width_tmp = imageWidth, height_tmp = imageHeight;
            while (true) {
                // The loop keeps halving while both halves stay at or above the target. For
                // 4000x3000 with target 256: 2000x1500 (2), 1000x750 (4), 500x375 (8), then 250 <
                // 256 stops at 8.
                if (width_tmp / 2 < Size_ARG || height_tmp / 2 < Size_ARG)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                inSampleSize *= 2;
            }

            int mImageSize = inSampleSize;

            // Halving the sample size makes the result at least twice the target: the 4000x3000
            // example decodes at 4 to about 1000x750. A 300x300 file stays at 1.
            if (mImageSize >= 2)
                mImageSize /= 2;


            //Decode bitmap with inSampleSize set
            BitmapFactory.Options m_BitmapOptions2 = new BitmapFactory.Options();
            m_BitmapOptions2.inSampleSize = mImageSize;
            FileInputStream fis2 = new FileInputStream(f);
            mSampledBitmap = BitmapFactory.decodeStream(fis2, null, m_BitmapOptions2);

            fis2.close();
            return setImgOrientation(f.getPath(), mSampledBitmap, mSampledBitmap.getWidth(), mSampledBitmap.getHeight());
        } catch (FileNotFoundException e) {
        } catch (IOException e){
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            MyLogger.println("<<<" + "checking RegUtility.decodeFile() " + e);
        }
        return null;
    }

    /**
     * Maps EXIF orientation 6, 3 and 8 to 90, 180 and 270 degrees; every other value, including
     * flips, gives no rotation. Returns null if the EXIF data cannot be read.
     */
    public static Bitmap setImgOrientation(String selectedImage, Bitmap bitmap, int imageWidth, int imageHeight) {
        try {
            int rot = 0;
            ExifInterface exif = new ExifInterface(selectedImage);

            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            int orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rot = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rot = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rot = 270;
                    break;
            }
            Matrix mat = new Matrix();
            mat.setRotate(rot, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            // With a rotation matrix, createBitmap sizes the output to the rotated bounds, so a
            // 1000x750 bitmap turned by 90 degrees becomes 750x1000.
            return Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, mat, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}
