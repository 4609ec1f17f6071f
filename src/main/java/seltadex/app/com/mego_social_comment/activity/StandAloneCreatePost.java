/*
 * An Android screen for composing a post, optionally prefilled from intent extras carrying Base64
 * text, a check-in place and an image URL, and sending it to the server as a create-post request.
 * onCreate reads the extras, binds views and wires listeners, and when an image URL is present it
 * starts ImageDownloader, which turns the remote picture into the Base64 JPEG held in
 * encodedImage. Gallery, camera and check-in picks come back through onActivityResult and update
 * encodedImage or location. The share menu item packs text, image, location and postId into
 * CreatePostConfigSA, and the Response callbacks either return the parsed result to the caller or
 * report the error. The sharing flag is shared by download and upload, so a share cannot start
 * while the download or an earlier share is pending.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData;
import seltadex.app.com.mego_social_comment.server.Incoming.DataStandaloneConfig;
import seltadex.app.com.mego_social_comment.server.Outgoing.CreatePostConfigSA;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;
import seltadex.app.com.mego_social_comment.utility.UserDetail;
import seltadex.app.com.mego_social_comment.utility.Util;

/**
 * Implements Response so RestApiController can deliver the create-post result back through
 * onResponseObtained or onErrorObtained.
 */
public class StandAloneCreatePost extends AppCompatActivity implements Response
{
    //Skin Data
    Toolbar toolbar;
    /**
     * imageView shows the author's avatar; cancel removes the attached picture.
     */
    ImageView imageView,cancel;
    TextView name,checkIn;


    //UI Variable
    RelativeLayout relativeLayout,horizonatal;
    /**
     * Actions come in pairs (gallery/galleryh, camera/camerah, checkin/checkinh), and both members
     * of a pair get the same handler and are hidden together by the config checks.
     */
    LinearLayout vertical,gallery,galleryh,camera,camerah,checkin,checkinh;
    EmojiconEditText post;
    ImageView postpic;
    View contentView;

    //Local Variable
    Bitmap selectedImage;
    /**
     * encodedImage is the Base64 JPEG sent with the post, with "" meaning no picture; decrypt
     * holds the decoded prefill text.
     */
    String encodedImage ="",decrypt;
    SpotsDialog dialog;
    /**
     * These defaults are overwritten in initializeVariables by intent extras, which can be null,
     * hence the null checks before each use.
     */
    String  postId, user_name, profilepicUrl="NA",location="",imageUrl="NA";
    /**
     * True while the startup image download or a create-post request is pending; the share action
     * refuses to send while it is set.
     */
    boolean sharing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("StandAloneCreatePost.onCreate");
        setContentView(R.layout.standalone_post);

        // initView must run before setViews touches the views, and initializeVariables must also
        // come first because setViews reads user_name, decrypt and location.
        initView ();

        initializeVariables();

        setViews();

        // imageUrl is null when the extra is missing, and "NA" in any case means no image. Setting
        // sharing first keeps the share action blocked until onPostExecute clears it.
        if (imageUrl!=null && !imageUrl.equalsIgnoreCase ("NA"))
        {
            sharing = true;
            new ImageDownloader ().execute("");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Util.onRequestPermissionsResult (this, requestCode, permissions, grantResults);
    }



    private void setViews()
    {
        // The theme color string goes through Color.parseColor, so it must be in a form that
        // method accepts, such as "#RRGGBB".
        toolbar.setBackgroundColor (Color.parseColor (new AuthorisedPreference (this).getThemeColor ()));
        setSupportActionBar (toolbar);
        ActionBar actionBar = getSupportActionBar ();
        actionBar.setDisplayHomeAsUpEnabled (true);
        actionBar.setTitle ("");

        AuthUtility.setThemeColorInStatusBar (this);

        SocialSDK socialSDK = new SocialSDK (this);
        ConfigData configData = socialSDK.getConfig ();

       // isCheckin is compared as a string; only the exact value "false" hides both check-in
       // buttons.
       if (configData.isCheckin.equals ("false"))
       {
         checkinh.setVisibility (View.GONE);
         checkin.setVisibility (View.GONE);
       }

        // "image" in any case hides the text box, exactly "text" hides the gallery and camera
        // buttons, and any other type keeps everything visible.
        String type =   configData.getEngangeType ();

        if(type.equalsIgnoreCase ("image"))
            post.setVisibility(View.GONE);

        if(type.equals("text")) {
            gallery.setVisibility(View.GONE);
            camera.setVisibility(View.GONE);
            galleryh.setVisibility(View.GONE);
            camerah.setVisibility(View.GONE);
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/FiraSans-Regular.ttf");
        checkIn.setTypeface (typeface);

        // Limits the field to six visible lines with its own scroller, so longer text scrolls
        // inside the field.
        post.setScroller (new Scroller (this));
        post.setMaxLines (6);
        post.setVerticalScrollBarEnabled (true);
        post.setMovementMethod (new ScrollingMovementMethod ());

        if (decrypt != null)
            post.setText(decrypt);

        name.setText (user_name);
        // A null or "NA" avatar URL falls back to a circle bitmap generated from the user name.
        if (profilepicUrl != null && !profilepicUrl.equalsIgnoreCase("NA"))
            Picasso.with (this).load(profilepicUrl).into(imageView);
        else
            UserDetail.generateCircleBitmap (this, user_name, imageView);

        // A null, empty or "NULL" (any case) location is normalised to "", so the request carries
        // an empty location rather than null.
        if (location!=null && !location.equalsIgnoreCase ("NULL") && !location.equalsIgnoreCase (""))
        {
            checkIn.setText (location);
            checkIn.setVisibility (View.VISIBLE);
        }
        else
            location = "";


        this.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });

        // Clearing encodedImage is what drops the picture from the next share; hiding the views
        // alone would still send it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postpic.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                encodedImage = "";
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Util.onGallery(StandAloneCreatePost.this);
            }
        });

        galleryh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Util.onGallery(StandAloneCreatePost.this);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.onCamera(StandAloneCreatePost.this);
            }
        });
        camerah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.onCamera(StandAloneCreatePost.this);
            }
        });

        checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckIn ();
            }
        });
        checkinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckIn ();
            }
        });

        // Detects the soft keyboard from the shrinking visible frame on every layout pass. For
        // example, a root height of 1920 and r.bottom of 1100 give 820, which is above 15% (288),
        // so the horizontal bar shows and the vertical column hides. An r.bottom of 1800 gives 120
        // and restores the vertical column.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                StandAloneCreatePost.this.contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    horizonatal.setVisibility (View.VISIBLE);
                    vertical.setVisibility (View.GONE);

                }
                else
                {
                    // keyboard is closed
                    horizonatal.setVisibility (View.GONE);
                    vertical.setVisibility (View.VISIBLE);
                }
            }


        });


    }

    private void openProfile()
    {
        // Passes the same name and avatar URL that the header displays.
        Intent intent = new Intent (this, StandAloneProfile.class);
        intent.putExtra ("userName", user_name);
        intent.putExtra ("profilepicUrl", profilepicUrl);
        startActivity (intent);
    }

    private void initializeVariables()
    {
        // Any of these extras may be absent and return null, replacing the field defaults.
        user_name = getIntent ().getStringExtra ("name");
        postId = getIntent ().getStringExtra ("postId");
        location = getIntent ().getStringExtra ("postCheck_in");
        profilepicUrl = getIntent ().getStringExtra ("profilepicUrl");
        imageUrl = getIntent ().getStringExtra ("postPic");

        try
        {
            // postText arrives Base64 encoded and is decoded as UTF-8, the same form
            // onOptionsItemSelected produces when sending.
            String encodedText = getIntent ().getStringExtra ("postText");
            if (encodedText != null)
                decrypt =  new String (Base64.decode (encodedText, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace ();
        }
    }

    private void initView()
    {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView = (ImageView)findViewById(R.id.profile_pic_post);
        name = (TextView)findViewById(R.id.user_name_post);
        relativeLayout = (RelativeLayout)findViewById(R.id.relativeHorizontal);
        horizonatal = (RelativeLayout)findViewById(R.id.horizontal_layout);
        vertical = (LinearLayout)findViewById(R.id.vertical_layout);
        post = (EmojiconEditText)findViewById(R.id.post);
        checkIn = (TextView)findViewById(R.id.checkin_text);
        postpic = (ImageView)findViewById(R.id.postpic);
        cancel = (ImageView)findViewById(R.id.cancel);
        gallery = (LinearLayout)findViewById(R.id.gallery);
        galleryh = (LinearLayout)findViewById(R.id.gallery_h);
        camera = (LinearLayout)findViewById(R.id.camera);
        camerah = (LinearLayout)findViewById(R.id.camera_h);
        checkin = (LinearLayout)findViewById(R.id.check_in);
        checkinh = (LinearLayout)findViewById(R.id.check_in_h);

        contentView = findViewById(R.id.root);
        // The progress dialog is created once here and reused by showDialog and stopDialog.
        dialog = new SpotsDialog(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // 300 is the request code onCheckIn uses for CheckInActivity; every other code is handed
        // to Util.onActivityResult as a possible picture.
        if (requestCode == 300)
        {
            // A null intent returns early and leaves location as it was.
            if (data == null)
                return;
            name.setText (user_name);
            if (profilepicUrl != null && !profilepicUrl.equalsIgnoreCase("NA"))
                Picasso.with (this).load(profilepicUrl).into(imageView);
            else
                UserDetail.generateCircleBitmap (this, user_name, imageView);
            checkIn.setVisibility (View.VISIBLE);
            // A missing "place" extra becomes "", so the check-in label is still shown but empty.
            location = data.getStringExtra ("place") != null ? data.getStringExtra ("place") : "";
            checkIn.setText (location);
        } else
        {
            selectedImage = Util.onActivityResult (this, requestCode, resultCode, data);
            // A null bitmap from Util leaves any previously attached picture and encodedImage in
            // place.
            if (selectedImage != null)
            {
                postpic.setImageBitmap (selectedImage);

                encodedImage = encodeImage(selectedImage);


                postpic.setVisibility(View.VISIBLE );
                cancel.setVisibility (View.VISIBLE);
            }
        }
    }


    /**
     * Compresses at JPEG quality 100 and Base64 encodes with DEFAULT flags, which wrap lines. A
     * null bitmap yields "", the same value that means no picture.
     */
    private String encodeImage(Bitmap bm)
    {
        String encImage = "";
        if (bm != null)
        {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            encImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return encImage;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId ();
        if (id == android.R.id.home)
        {
            finish ();
        }
        else if (id == R.id.action_share)
        {
            String str =  post.getText ().toString ();
            // Text under 25 characters is rejected before any network work; for example, 24
            // characters shows the toast and nothing is sent. length counts UTF-16 chars, so an
            // emoji can count as two.
            if ( str.length () <25 )
            {
                Toast.makeText (this,"Minimum Character Limit is 25 Characters",Toast.LENGTH_LONG).show ();
            }
            else
            {
                try
                {
                    // Blocks a second tap while a request or the startup image download is
                    // pending.
                    if (sharing)
                    {
                        Toast.makeText (this, "Please wait data is in process", Toast.LENGTH_LONG).show ();
                    } else
                    {
                        sharing = true;
                        // The timestamp is in whole seconds; for example, 1234567 ms becomes
                        // "1234".
                        long currentTimeStamp = System.currentTimeMillis () / 1000;
                        SocialSDK socialSDK = new SocialSDK (this);
                        RestApiController restApiController = new RestApiController (this, this, 12);
                        // The text goes out as Base64 over UTF-8 bytes, matching what
                        // initializeVariables decodes.
                        byte[] encText = str.getBytes ("UTF-8");
                        String coments = Base64.encodeToString (encText, Base64.DEFAULT);
                        // Two arguments are passed as empty strings; location and encodedImage may
                        // also be "" when no place or picture was chosen.
                        CreatePostConfigSA dataConfigCreatePost =
                                new CreatePostConfigSA (this, coments, String.valueOf (currentTimeStamp), encodedImage,
                                         socialSDK.getUserid (), "", "", location,postId);
                        restApiController.makemebasedRequest (dataConfigCreatePost);
                        showDialog ();
                    }
                }
                catch (Exception ex)
                {
                    // Any exception before the request is handed off resets sharing so the user
                    // can tap again; no message is shown.
                    sharing = false;
                }
            }
        }

        // Always defers to super, so home and share also reach the default handling.
        return super.onOptionsItemSelected (item);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.create_post_toolbar, menu);

        return true;
    }

    @Override
    public void onResponseObtained(Object object, int actionPerform, boolean isValidated)
    {
        System.out.println ("StandAlonePostComment.onResponseObtained");
        if(object != null)
        {
            // The response is turned into a string, parsed as JSON into DataStandaloneConfig, and
            // returned to the caller under "posted" with RESULT_OK before the screen closes.
            DataStandaloneConfig dataStandaloneConfig = new Gson ().fromJson (object.toString (), DataStandaloneConfig.class);
            Intent intent = new Intent ();
            intent.putExtra("posted", dataStandaloneConfig);
            setResult (RESULT_OK, intent);
            stopDialog();
            sharing = false;
            finish();
        }
        else
        {
            // A null response object counts as a failure: the dialog closes and sharing is cleared
            // so the user can retry.
            stopDialog();
            sharing = false;
            Toast.makeText(this,"Please try again",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorObtained(String errorMessage, int requestCode)
    {
        // The error path mirrors that failure, clearing sharing and showing the message from the
        // controller.
        stopDialog();
        sharing = false;
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }


    public void onCheckIn()
    {
        LocationManager manager;
        boolean gps_enabled = false, network_enabled = false;


        // An exception from either provider check is swallowed, so that provider counts as
        // disabled.
        manager = (LocationManager) getSystemService (Context.LOCATION_SERVICE);
        try
        {
            gps_enabled = manager.isProviderEnabled (LocationManager.GPS_PROVIDER);
        } catch (Exception ex)
        {
        }
        try
        {
            network_enabled = manager.isProviderEnabled (LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex)
        {
        }
        // With both providers off, setCancelable(false) forces a choice: OK opens the system
        // location settings and Cancel only closes the dialog.
        if (!gps_enabled && !network_enabled)
        {// notify user

            AlertDialog.Builder dialog = new AlertDialog.Builder (this);
            dialog.setCancelable (false);
            dialog.setTitle (getResources ().getString (R.string.locationtitle));
            dialog.setMessage (getResources ().getString (R.string.locationservice));
            dialog.setPositiveButton (getResources ().getString (R.string.ok), new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt)
                {
                    Intent myIntent = new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity (myIntent);
                }
            });
            dialog.setNegativeButton (getResources ().getString (R.string.cancel), new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt)
                {
                }
            });

            dialog.show ();
        }
        else
        {

            // The picked place comes back to onActivityResult under request code 300.
            startActivityForResult (new Intent (this, CheckInActivity.class), 300);
        }
    }

    private void showDialog()
    {
        if (dialog!=null)
        {
            // Dismiss-then-show restarts the dialog if it is already up when the download or share
            // path calls this.
            dialog.dismiss ();
            dialog.show ();
        }
    }

    private void stopDialog()
    {
        if (dialog != null)
            dialog.dismiss ();
    }


    /**
     * A raw AsyncTask: doInBackground fetches imageUrl into a Bitmap off the main thread, then
     * onPostExecute encodes it into encodedImage and clears sharing.
     */
    private class ImageDownloader extends AsyncTask
    {


        @Override
        protected Bitmap doInBackground(Object[] objects)
        {
            return downloadBitmap ();
        }

        @Override
        protected void onPreExecute()
        {
            Log.i ("Async-Example", "onPreExecute Called");
            showDialog ();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            Log.i ("Async-Example", "onPostExecute Called");
            // Picasso loads the preview separately from the same URL, and the downloaded bitmap is
            // used only for encoding. If the download returned null, encodedImage becomes "" while
            // the preview views still appear.
            Picasso.with(StandAloneCreatePost.this).load(imageUrl).into(postpic);

            postpic.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            encodedImage = encodeImage((Bitmap)result);
            sharing = false;
            stopDialog();
        }

        private Bitmap downloadBitmap()
        {
            // On API levels above 9, sets the calling thread's policy to permit all operations.
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT > 9)
            {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder ().permitAll ().build ();
                StrictMode.setThreadPolicy (policy);
            }

            Bitmap bmp = null;
            URL feedUrl = null;
            URLConnection conn = null;
            InputStream is = null;
            try
            {
                // An IOException, including a MalformedURLException from a bad URL, is logged and
                // leaves bmp null; decodeStream also returns null for data it cannot decode.
                feedUrl = new URL (imageUrl);

                conn = feedUrl
                        .openConnection ();
                is = conn.getInputStream ();
                bmp = BitmapFactory.decodeStream (is);
            } catch (IOException e)
            {
                e.printStackTrace ();
            } finally
            {
                // The stream is closed and an HTTP connection is disconnected whether or not the
                // read succeeded.
                if (is != null)
                {
                    try
                    {
                        is.close ();
                    } catch (IOException e)
                    {
                        e.printStackTrace ();
                    }
                }
                if (conn instanceof HttpURLConnection)
                    ((HttpURLConnection) conn).disconnect ();
            }
            return bmp;
        }
    }
}
