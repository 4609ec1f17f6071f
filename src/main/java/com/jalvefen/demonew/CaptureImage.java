/*
 * Runs a camera screen whose shutter is a key press on the wristband. onResume starts the preview
 * and queues a selfie-mode-on write to the band, and onPause stops the preview and queues
 * selfie-mode-off. When DeviceCallBack receives a CAPTURE_IMAGE message with key code 1, it takes
 * a picture. onPictureTaken then keeps the bytes, freezes the preview and shows the discard/done
 * buttons. Done writes a JPEG under TELVEVEL_ROOT, registers it in MediaStore on an AsyncTask and
 * restarts the preview. The band's connection state, stored in connectionStatus, decides the
 * result code set when the screen finishes.
 */
package com.jalvefen.demonew;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.jalvefen.demonew.util.AppUtility;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.KeyModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class CaptureImage extends AppCompatActivity implements IResponseUpdater {

    /**
     * Message code that DeviceCallBack.getData treats as a band key event.
     */
    private static final int CAPTURE_IMAGE = 0x0040;

    public static final String TELVEVEL_SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /*Root for the telvevel images & videos*/
    public static final String TELVEVEL_ROOT = TELVEVEL_SDCARD_PATH + "/MevoFit";
    /**
     * Projection for the lookup in saveImageInfo, where only the row count is read.
     */
    private static final String[] mediaColumns = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DESCRIPTION, MediaStore.Images.ImageColumns.DISPLAY_NAME};
    FrameLayout cameraContainer;

    /*VolleyClient instance**/
    VolleyClient client;
    /* For saving image bytes data */
    byte[] imageData;
    /*Camera view instance*/
    CameraView mCameraView;
    /*Finilize layout instance*/
    LinearLayout finalize_layout;

    /**
     * Starts true and follows each connectStatue report; onFinish returns RESULT_OK while it is
     * true and RESULT_CANCELED otherwise.
     */
    private boolean connectionStatus = true;

    /*Bluetooth device callBack instance*/
    private DeviceCallBack deviceCallBack;
    /*Background handler instance*/
    private Handler mBackgroundHandler;
    /*Image instance - use for changing camera*/
    ImageView changeCamera, discard, done;
    /*Boolean - check if activity is destroying*/
    private boolean isDestroying;
    /*File instance to save image*/
    File file = null;
    /*CameraView callBack*/
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            System.out.println("<<<< capture image picture taken : " + data.length);
            // Stops the preview so the captured frame stays on screen while the user decides.
            cameraView.stop();
            // Keeps a private copy of the bytes until done saves it.
            imageData = Arrays.copyOfRange(data, 0, data.length);
            finalize_layout.setVisibility(View.VISIBLE);
            // Hidden so the facing can't be switched while a capture waits for done or discard.
            changeCamera.setVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_capture_layout);

        // Built in code and only added to cameraContainer at the end of onCreate, after its
        // callback, facing and aspect ratio are set.
        mCameraView = new CameraView(CaptureImage.this);
        cameraContainer = (FrameLayout) findViewById(R.id.cameraContainer);
        mCameraView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        discard = (ImageView) findViewById(R.id.discard);
        done = (ImageView) findViewById(R.id.done);
        finalize_layout = (LinearLayout) findViewById(R.id.finalize_layout);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
        changeCamera = (ImageView) findViewById(R.id.changeCamera);
        // Starts on the front camera; changeCamera flips it.
        mCameraView.setFacing(CameraView.FACING_FRONT);
        mCameraView.setAutoFocus(true);

        client = new VolleyClient(this, this);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();
        System.out.println("Device width height == " + width + "===" + height);
        // Requests the screen's own proportions, e.g. a 1080 by 1920 display asks for 1080:1920.
        mCameraView.setAspectRatio(AspectRatio.of(width, height));

        deviceCallBack = new DeviceCallBack(CaptureImage.this);

        changeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back switches to front; any other facing switches to back.
                mCameraView.setFacing(mCameraView.getFacing() == CameraView.FACING_BACK ? CameraView.FACING_FRONT : CameraView.FACING_BACK);
            }
        });
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discarding restarts the preview and hides the decision buttons.
                mCameraView.start();
                finalize_layout.setVisibility(View.GONE);
                changeCamera.setVisibility(View.VISIBLE);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done does nothing until a picture has been taken.
                if(imageData != null) {
                    saveImage(imageData);
                }
            }
        });

        cameraContainer.addView(mCameraView);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the background thread on the first call only and reuses it afterwards; onFinish
     * quits its looper and clears the field, so a later call would start a fresh thread.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * The work is posted to a Handler on the calling thread's looper, so it runs after the current
     * click finishes. The file name uses whole seconds: 5,432,100 ms gives 5432 and "IMG5432.jpg",
     * and two saves in the same second write to the same name.
     */
    public void saveImage(final byte[] imageData) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                file = new File(TELVEVEL_ROOT + File.separator + "IMG" + System.currentTimeMillis() / 1000 + ".jpg");
                System.out.println("<<<< capture image picture taken 0000 : " + file.getAbsolutePath());

                OutputStream outputStream = null;
                try {
                    // Creates the folder on first use.
                    file.getParentFile().mkdirs();
                    outputStream = new FileOutputStream(file);
                    outputStream.write(imageData);
                    // The stream is closed here and closed again in finally only if it is
                    // non-null. On an IOException the toast is shown and the return skips
                    // registration and the preview restart.
                    outputStream.close();
                } catch (IOException e) {
                    Toast.makeText(CaptureImage.this, "Error saving image", Toast.LENGTH_SHORT).show();
                    System.out.println("<<<< capture image picture taken e: " + e);
                    return;
                } finally {
                    // Clean up
                    try {
                        if (outputStream != null) outputStream.close();
                    } catch (IOException ex) {
                    }
                }
                // Hands the written file, together with its own path, to the shared utility before
                // the MediaStore step.
                new com.fenririx.server.utils.Utils().decodeFileForCamera(file, 1, file.getAbsolutePath());

                // Runs the MediaStore query and write off the main thread.
                new PhotoMagixImagePropertyWriter().execute(file.getAbsolutePath());
                // Clearing imageData stops done from saving the same bytes a second time.
                CaptureImage.this.imageData = null;
                mCameraView.start();
                finalize_layout.setVisibility(View.GONE);
                changeCamera.setVisibility(View.VISIBLE);
                Toast.makeText(CaptureImage.this, "Image Saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showImage(Bitmap bm) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_image);
        ImageView openImage = (ImageView) dialog.findViewById(com.payu.payuui.R.id.imageView);
        openImage.setImageBitmap(bm);
        dialog.show();
    }

    /**
     * task that saves the given properties to the database of the resutant file
     */
    private class PhotoMagixImagePropertyWriter extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Only the first argument, the saved file's path, is used.
            saveImageInfo(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);



            System.out.println("<<<< photomagix tersting oppost : " );

        }
    }

    /**
     * Looks up MediaStore rows whose DATA column equals path. If any exist, it updates their date
     * taken and description; otherwise it inserts a new row with the path and those values. A null
     * cursor makes getCount throw, which lands in the catch, and the finally closes any cursor
     * that was opened.
     */
    private void saveImageInfo(String path) {

        Cursor cursor = null;

        try {
            System.out.println("File issss going to save 2");

            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path}, null);
            ContentValues image = new ContentValues();
            // Date taken is the save time in milliseconds.
            image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Edited by PhotoMagix");
            System.out.println("File issss " + path);
            if (cursor.getCount() > 0) {
                System.out.println("File issss update");
                getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path});
            } else {
                System.out.println("File issss insert");
                image.put(MediaStore.Images.ImageColumns.DATA, path);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            }

        } catch (Exception e) {
            System.out.println("File issss failed to move exception!" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    @Override
    public void onBackPressed() {
        // With the preview running, back ends the screen. With a capture pending, back works like
        // discard and restarts the preview.
        if (mCameraView.isCameraOpened()) {
            onFinish();
        } else {
            if(mCameraView != null) {
                mCameraView.start();
            }
            finalize_layout.setVisibility(View.GONE);
            changeCamera.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        // The selfie-off command is queued before the activity pauses, pairing with the selfie-on
        // write in onResume.
        update(getWristBand().setWristBandSelfie(false));
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mCameraView != null) {
            mCameraView.start();
            update(getWristBand().setWristBandSelfie(true));
        }
    }

    private void update(byte[] data) {
        // Band writes are queued as tasks on the shared background manager rather than sent
        // inline.
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this, data));
    }

    @Override
    protected void onDestroy() {
        // Sets the result and releases the background thread before the activity is torn down.
        onFinish();
        super.onDestroy();
    }

    private void onFinish() {
        System.out.println("<<<< capture image onFinish : " + mCameraView.isCameraOpened());
        Intent data = new Intent();

        if (connectionStatus)
            setResult(RESULT_OK, data);
        else
            setResult(RESULT_CANCELED, data);

        // Blocks any later band key press from taking a picture.
        isDestroying = true;
        finish();
        if (mBackgroundHandler == null) return;
        // quitSafely, available from API 18, lets already-queued messages run first; older devices
        // fall back to quit, which drops them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBackgroundHandler.getLooper().quitSafely();
        } else {
            mBackgroundHandler.getLooper().quit();
        }
        mBackgroundHandler = null;
    }


    @Override
    public void onServerResponseError(String urlEndPoint, String data) {
    }

    @Override
    public void onServerResponseSuccess(String urlEndPoint, String details) throws Exception {

    }

    private void stopConnection() {
        // Called from DeviceCallBack when the band reports a disconnect; the intent built with
        // false is sent to the connection service.
        Intent stopIntent = com.fenririx.server.utils.Utils.getConnectionServiceIntent(CaptureImage.this, false, "CaptureActivity1");
        startService(stopIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onFinish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens CaptureImageResult with the path as the "path" extra; the UI-thread hop lets it be
     * called from any thread.
     */
    public void sendPath(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(CaptureImage.this, CaptureImageResult.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void clickImage() {
        try {
            if (mCameraView != null) {
                // The resulting bytes arrive asynchronously in mCallback.onPictureTaken.
                mCameraView.takePicture();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the wristband device with this screen's callback handler attached.
     */
    private WristBandDevice getWristBand() {
        WristBandDevice instance = WristBandDevice.getInstance(CaptureImage.this);
        // Set on every call so band events reach this screen's DeviceCallBack.
        instance.setCallbackHandler(deviceCallBack);
        return instance;
    }

    /**
     * Back ground call back methods
     */
    private class DeviceCallBack extends BluetoothDataParseBiz {
        /**
         * Held weakly so the callback does not keep the activity reachable.
         */
        private WeakReference<CaptureImage> reference;

        DeviceCallBack(CaptureImage bandCaptureLayout) {
            super(bandCaptureLayout);
            reference = new WeakReference<>(bandCaptureLayout);
        }

        @Override
        public void connectStatue(boolean b) {
            super.connectStatue(b);
            System.out.println("<<<checking CaptureImage DeviceCallBack.connectStatue " + b);
            // Records the state for onFinish's result code. A disconnect stops the connection
            // service, while a connect marks the band as connected at least once and posts a
            // band-connection request whose responses reach the empty onServerResponse methods.
            reference.get().connectionStatus = b;
            if (!b) {
                reference.get().stopConnection();
            }

            if (b) {
                new AppSharedData(getApplicationContext()).setBandConnectedEver(true);

                client.makeRequest("http://app-server.example/api/v3.0/addUserBandConnection", com.fenririx.server.utils.Utils.getBandRequestParam(CaptureImage.this), "AutoFetch", false, VolleyClient.PromptTypes.None, "");
            }
        }

        @Override
        public void getData(int what, com.melsavia.android_melsavia_ble.model.Result obj) {
            super.getData(what, obj);
            System.out.println("<<<checking DeviceCallBack.getData captureActivity 0000 " + obj.toJson());
            // For capture messages, key code 1 takes a picture unless the screen is finishing, key
            // code 2 plays an alarm sound, and other codes are ignored.
            if (what == CAPTURE_IMAGE) {
                KeyModel model = (KeyModel) obj;
                System.out.println("<<<checking DeviceCallBack.getData captureActivity 1111 " + model.getKeyCode());
                if (model.getKeyCode() == 1 && !reference.get().isDestroying) {
                    reference.get().clickImage();
                } else {
                    if (model.getKeyCode() == 2) {
                        AppUtility.playAlarmSound(CaptureImage.this);
                    }
                }
            }
        }
    }
}
