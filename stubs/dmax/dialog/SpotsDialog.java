/*
 * Stand-in for spots-dialog's SpotsDialog: a progress dialog with a message (default "Loading...") over a row of
 * spots that run across it, one after the other, while it shows. The spots move on a 40 ms timer rather than on
 * every display frame; each spot runs fast, slows in the middle and speeds up again.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {

    private static final int SPOTS = 5;
    private static final int DURATION = 1500;
    private static final int DELAY = 150;
    private static final int TICK = 40;

    private CharSequence mMessage;
    private View[] mSpots;
    private int mTrack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HesitateInterpolator mInterpolator = new HesitateInterpolator();
    private long mStartTime;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - mStartTime;
            long round = DURATION + (SPOTS - 1) * DELAY;
            for (int i = 0; i < SPOTS; i++) {
                long t = elapsed % round - (long) DELAY * i;
                place(mSpots[i], t < 0 || t >= DURATION ? -1f : mInterpolator.getInterpolation((float) t / DURATION));
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    public SpotsDialog(Context context) {
        this(context, "Loading...");
    }

    public SpotsDialog(Context context, CharSequence message) {
        super(context);
        mMessage = message;
        setCancelable(false);
    }

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        mMessage = "Loading...";
        setCancelable(false);
    }

    public SpotsDialog(Context context, CharSequence message, int theme) {
        super(context, theme);
        mMessage = message;
        setCancelable(false);
    }

    private void place(View spot, float share) {
        spot.setTranslationX(mTrack * share);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView title = new TextView(getContext());
        title.setText(mMessage);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        FrameLayout progress = new FrameLayout(getContext());
        root.addView(progress, new LinearLayout.LayoutParams(dp(240), dp(24)));
        setContentView(root);
        mSpots = new View[SPOTS];
        mTrack = dp(240);
        for (int i = 0; i < SPOTS; i++) {
            View spot = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(33, 150, 243));
            spot.setBackground(dot);
            place(spot, -1f);
            progress.addView(spot, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.CENTER_VERTICAL));
            mSpots[i] = spot;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartTime = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessage = message;
    }
}
