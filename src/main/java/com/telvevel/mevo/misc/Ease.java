/*
 * Supplies an ease-in-out interpolator: a cubic Bézier curve with control points (0.42, 0) and
 * (0.58, 1).
 */
package com.telvevel.mevo.misc;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class Ease {

  public static Interpolator inOut() {
    return PathInterpolatorCompat.create(.42f, 0f, .58f, 1f);
  }
}
