/*
 * Picasso transformation that crops the centred square of a bitmap and paints it through a shader
 * onto a circle in a new ARGB_8888 bitmap, leaving the corners transparent.
 */
package com.telvevel.mevo;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Cuts a picture to the largest circle in its middle (profile pictures).
 */
public class CircleTransform implements Transformation {

   @Override
   public Bitmap transform(Bitmap source) {
      int size = Math.min(source.getWidth(), source.getHeight());
      // Offsets centre the square: a 300x200 source gives size 200, x 50 and y 0.
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;
      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
      // createBitmap can hand back the source itself when the crop covers the whole image, so the
      // source is recycled only when a new bitmap was made.
      if (squared != source) {
         source.recycle();
      }
      Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      float radius = size / 2f;
      canvas.drawCircle(radius, radius, radius, paint);
      squared.recycle();
      return output;
   }

   @Override
   public String key() {
      // Constant key, so Picasso treats every circle crop as the same transformation when caching.
      return "circle";
   }
}
