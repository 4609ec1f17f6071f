/*
 * Stand-in for Android-Image-Cropper's CropImageView: shows an image with a crop window over it. Dragging inside
 * the window moves it, dragging near a corner resizes it; the guidelines (thirds) show always, while touching, or
 * never. getCroppedImage() gives the part of the image under the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mImageRect = new RectF();
    private final RectF mWindow = new RectF();
    private Bitmap mBitmap;
    private Guidelines mGuidelines = Guidelines.ON_TOUCH;
    private int mHandle = NONE;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mWindow.setEmpty();
        layoutImage();
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        if (mWindow.isEmpty()) {
            mWindow.set(mImageRect);
            mWindow.inset(mImageRect.width() * 0.1f, mImageRect.height() * 0.1f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWindow.setEmpty();
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(119, 0, 0, 0));
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mWindow.top, mPaint);
        canvas.drawRect(mImageRect.left, mWindow.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mWindow.top, mWindow.left, mWindow.bottom, mPaint);
        canvas.drawRect(mWindow.right, mWindow.top, mImageRect.right, mWindow.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.argb(170, 255, 255, 255));
        if (mGuidelines == Guidelines.ON || (mGuidelines == Guidelines.ON_TOUCH && mHandle != NONE)) {
            mPaint.setStrokeWidth(dp(1));
            for (int i = 1; i < 3; i++) {
                float x = mWindow.left + mWindow.width() * i / 3f;
                float y = mWindow.top + mWindow.height() * i / 3f;
                canvas.drawLine(x, mWindow.top, x, mWindow.bottom, mPaint);
                canvas.drawLine(mWindow.left, y, mWindow.right, y, mPaint);
            }
        }
        mPaint.setStrokeWidth(dp(2));
        canvas.drawRect(mWindow, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(dp(4));
        float c = dp(16);
        canvas.drawLine(mWindow.left, mWindow.top, mWindow.left + c, mWindow.top, mPaint);
        canvas.drawLine(mWindow.left, mWindow.top, mWindow.left, mWindow.top + c, mPaint);
        canvas.drawLine(mWindow.right, mWindow.top, mWindow.right - c, mWindow.top, mPaint);
        canvas.drawLine(mWindow.right, mWindow.top, mWindow.right, mWindow.top + c, mPaint);
        canvas.drawLine(mWindow.left, mWindow.bottom, mWindow.left + c, mWindow.bottom, mPaint);
        canvas.drawLine(mWindow.left, mWindow.bottom, mWindow.left, mWindow.bottom - c, mPaint);
        canvas.drawLine(mWindow.right, mWindow.bottom, mWindow.right - c, mWindow.bottom, mPaint);
        canvas.drawLine(mWindow.right, mWindow.bottom, mWindow.right, mWindow.bottom - c, mPaint);
    }

    private int handleAt(float x, float y) {
        float reach = dp(24);
        if (near(x, y, mWindow.left, mWindow.top, reach)) {
            return LEFT_TOP;
        }
        if (near(x, y, mWindow.right, mWindow.top, reach)) {
            return RIGHT_TOP;
        }
        if (near(x, y, mWindow.left, mWindow.bottom, reach)) {
            return LEFT_BOTTOM;
        }
        if (near(x, y, mWindow.right, mWindow.bottom, reach)) {
            return RIGHT_BOTTOM;
        }
        return mWindow.contains(x, y) ? MOVE : NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandle = handleAt(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return mHandle != NONE;
            case MotionEvent.ACTION_MOVE:
                drag(event.getX() - mLastX, event.getY() - mLastY);
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandle = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void drag(float dx, float dy) {
        float min = dp(40);
        RectF r = mWindow;
        switch (mHandle) {
            case MOVE:
                dx = Math.max(mImageRect.left - r.left, Math.min(dx, mImageRect.right - r.right));
                dy = Math.max(mImageRect.top - r.top, Math.min(dy, mImageRect.bottom - r.bottom));
                r.offset(dx, dy);
                break;
            case LEFT_TOP:
                r.left = Math.max(mImageRect.left, Math.min(r.left + dx, r.right - min));
                r.top = Math.max(mImageRect.top, Math.min(r.top + dy, r.bottom - min));
                break;
            case RIGHT_TOP:
                r.right = Math.min(mImageRect.right, Math.max(r.right + dx, r.left + min));
                r.top = Math.max(mImageRect.top, Math.min(r.top + dy, r.bottom - min));
                break;
            case LEFT_BOTTOM:
                r.left = Math.max(mImageRect.left, Math.min(r.left + dx, r.right - min));
                r.bottom = Math.min(mImageRect.bottom, Math.max(r.bottom + dy, r.top + min));
                break;
            case RIGHT_BOTTOM:
                r.right = Math.min(mImageRect.right, Math.max(r.right + dx, r.left + min));
                r.bottom = Math.min(mImageRect.bottom, Math.max(r.bottom + dy, r.top + min));
                break;
            default:
                break;
        }
    }

    /** The part of the image under the crop window (the whole image before the view is laid out), or null with no image. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        if (mImageRect.isEmpty() || mWindow.isEmpty()) {
            return mBitmap;
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        Rect crop = new Rect(
                Math.max(0, Math.round((mWindow.left - mImageRect.left) * scale)),
                Math.max(0, Math.round((mWindow.top - mImageRect.top) * scale)),
                Math.min(mBitmap.getWidth(), Math.round((mWindow.right - mImageRect.left) * scale)),
                Math.min(mBitmap.getHeight(), Math.round((mWindow.bottom - mImageRect.top) * scale)));
        if (crop.width() <= 0 || crop.height() <= 0) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, crop.left, crop.top, crop.width(), crop.height());
    }
}
