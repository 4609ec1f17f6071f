/*
 * A Picasso transformation that cuts a bitmap into a circle with a thin border. It fills a circle
 * on a new ARGB_8888 bitmap using the source as a clamped shader, recycles the source, and then
 * strokes the same circle in a colour resource. The radius field is rewritten on every call.
 */
package com.telvevel.mevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Transformation;

public class CircleTransformWithBorder implements Transformation {
   private float radius;
   private final int margin;
   private Context context;

   public CircleTransformWithBorder(final int margin, Context context) {
      this.margin = margin;
      this.context = context;
   }

   @Override
   public Bitmap transform(Bitmap source) {
      // Half the shorter side, so a 200x150 source gives a radius of 75.
      radius = Math.min(source.getWidth(), source.getHeight()) / (float) 2;
      final Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));



      final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
          Bitmap.Config.ARGB_8888);
      final Canvas canvas = new Canvas(output);
      // The centre is shifted up and left by half the margin, using integer division. For example,
      // width 200 and margin 10 give x = 95; radius - 2 pulls the edge in by two pixels.
      canvas.drawCircle((source.getWidth() - margin) / 2, (source.getHeight() - margin) / 2,
          radius - 2, paint);

      // Picasso expects the source to be recycled when a new bitmap is returned; the shader has
      // already drawn it into output.
      if (source != output) {
         source.recycle();
      }

      // CREATING THE BORDER PAINT AND SETTINGS
      Paint paintBorder = new Paint();
      paintBorder.setColor(ContextCompat.getColor(context,R.color.leaderboardprofileshadow));
      paintBorder.setStyle(Paint.Style.STROKE);
      paintBorder.setAntiAlias(true);
      paintBorder.setStrokeWidth(2);
      // A 2-pixel stroke is drawn on the same centre and radius as the fill, so it traces the
      // circle's edge.
      canvas.drawCircle((output.getWidth() - margin) / 2, (output.getHeight() - margin) / 2,
              radius - 2, paintBorder);


      return output;
   }

   @Override
   public String key() {
      // Picasso adds this string to its cache key; it stays the same whatever margin or context
      // the instance was built with.
      return "rounded";
   }
}
