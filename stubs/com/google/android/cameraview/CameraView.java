/*
 * Stand-in for Google's cameraview CameraView. There is no camera here: the view shows a plain dark preview, and a
 * picture taken while the camera is open is a JPEG of a blank grey frame in the chosen aspect ratio. The callbacks
 * hear of opening, closing and each picture on the main thread.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private static final int PICTURE_WIDTH = 640;

    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mFacing = FACING_BACK;
    private boolean mAutoFocus;
    private AspectRatio mAspectRatio = AspectRatio.of(4, 3);
    private boolean mOpened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(32, 32, 32));
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Only stored and returned by getFacing here; in the library it chooses which camera opens.
     */
    public void setFacing(int facing) {
        mFacing = facing;
    }

    public int getFacing() {
        return mFacing;
    }

    /**
     * Only stored here, as nothing reads it; the library uses it to set the camera's focus mode.
     */
    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio != null && ratio.getX() > 0 && ratio.getY() > 0) {
            mAspectRatio = ratio;
        }
    }

    public boolean isCameraOpened() {
        return mOpened;
    }

    public void start() {
        if (mOpened) {
            return;
        }
        mOpened = true;
        for (final Callback callback : new ArrayList<>(mCallbacks)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCameraOpened(CameraView.this);
                }
            });
        }
    }

    public void stop() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        for (final Callback callback : new ArrayList<>(mCallbacks)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCameraClosed(CameraView.this);
                }
            });
        }
    }

    /** Takes a picture if the camera is open; the callbacks get its JPEG bytes. */
    public void takePicture() {
        // Here this returns silently when the camera is not open; the library throws
        // IllegalStateException instead.
        if (!mOpened) {
            return;
        }
        int height = Math.max(1, PICTURE_WIDTH * mAspectRatio.getY() / mAspectRatio.getX());
        Bitmap frame = Bitmap.createBitmap(PICTURE_WIDTH, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(128, 128, 128));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] data = out.toByteArray();
        for (final Callback callback : new ArrayList<>(mCallbacks)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPictureTaken(CameraView.this, data);
                }
            });
        }
    }
}
