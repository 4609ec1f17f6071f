/*
 * Decides whether the current user may use social features under the cached configuration, checks
 * email format, and draws a circular letter avatar into an ImageView.
 */
package seltadex.app.com.mego_social_comment.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;

import java.util.regex.Pattern;

import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData;

public class UserDetail {

    /**
     * Returns true when there is no config or when the user type is anything other than
     * "registration" in any case. For "registration", the logged-in email id must pass
     * isValidEmail, so an empty id yields false.
     */
    public static boolean UserApplicable(Context context, ConfigData configData) {
        if (configData != null) {
            String user_type = configData.getUserType().toLowerCase();
            if (user_type.equalsIgnoreCase("registration")) {

                String userId = MegoUserData.getInstance(context).getUserEmailId();

                if (isValidEmail(userId))
                    return true;
                else
                    return false;
            } else {
                return true;
            }

        } else {
            return true;
        }

    }

    public static boolean isValidEmail(String email) {
        String emailPattern = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";
        Pattern pat = Pattern.compile(emailPattern);
        if (email == null)
            return false;
        return pat.matcher(email).matches();
    }

    public  static Bitmap generateCircleBitmap(Context context, String text, ImageView imageView) {
        AuthorisedPreference save = new AuthorisedPreference(context);
        int mColor = Color.parseColor(save.getThemeColor());
        // 24dp converted to pixels
        float backgroundPixels = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f * 24.0f;
        float backgroundRadius = backgroundPixels / 2.0f;
        int backgroundSize = (int) backgroundPixels;
        Bitmap bitmap = Bitmap.createBitmap(backgroundSize, backgroundSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mColor);
        canvas.drawCircle(backgroundRadius, backgroundRadius, backgroundRadius, paint);
        //draw letter
        if (text != null && text.length() > 0) {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            // Text size equals the radius, and subtracting the glyph bounds' exact centre puts the
            // first character's visual centre on the circle's centre.
            textPaint.setTextSize(backgroundRadius);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(String.valueOf(text.charAt(0)), 0, 1, textBounds);
            canvas.drawText(String.valueOf(text.charAt(0)), backgroundRadius - textBounds.exactCenterX(), backgroundRadius - textBounds.exactCenterY(), textPaint);
        }
        // The bitmap is both set on the view and returned to the caller.
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return bitmap;
    }
}
