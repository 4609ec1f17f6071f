/*
 * Wraps a base Resources and passes every drawable load through one check, which recolours only
 * the user chat avatar with the stored theme colour.
 */
package com.syrofen.messagecenter.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.messagecenter.R;

/**
 * The message center's resources: as its base, but the user's chat avatar comes in the app's theme
 * colour.
 */
public class TintResources extends Resources {

    private final Context context;

    public TintResources(Resources base, Context context) {
        // Built from the base's assets, metrics and configuration, so every other lookup resolves
        // as the base would.
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.context = context;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return tint(id, super.getDrawable(id));
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        return tint(id, super.getDrawable(id, theme));
    }

    private Drawable tint(int id, Drawable drawable) {
        if (id == R.drawable.user_chat_icon && drawable != null) {
            // mutate keeps the colour filter off other drawables loaded from the same resource;
            // the theme colour is read again on each load.
            drawable = drawable.mutate();
            drawable.setColorFilter(Color.parseColor(new AuthorisedPreference(context).getThemeColor()), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }
}
