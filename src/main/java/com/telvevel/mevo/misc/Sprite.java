/*
 * Drawable base for animated loading indicators. draw applies a 3D camera rotation from rotateX
 * and rotateY around the bounds centre, then calls the subclass's drawSelf. start builds the
 * subclass's animator once, which writes the angles through ROTATE_X and ROTATE_Y, and each
 * animation frame calls invalidateSelf so the new angles are drawn.
 */
package com.telvevel.mevo.misc;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A loading-indicator drawable that turns in 3D: subclasses draw the shape and build its animation
 * in onCreateAnimation, which drives rotateX and rotateY (degrees) through SpriteAnimatorBuilder.
 */
public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    /**
     * Lets key frames named rotateX write the same field that draw reads.
     */
    public static final FloatProperty<Sprite> ROTATE_X = new FloatProperty<Sprite>("rotateX") {
        @Override
        public void setValue(Sprite object, float value) {
            object.rotateX = value;
        }

        @Override
        public Float get(Sprite object) {
            return object.rotateX;
        }
    };

    public static final FloatProperty<Sprite> ROTATE_Y = new FloatProperty<Sprite>("rotateY") {
        @Override
        public void setValue(Sprite object, float value) {
            object.rotateY = value;
        }

        @Override
        public Float get(Sprite object) {
            return object.rotateY;
        }
    };

    private float rotateX;
    private float rotateY;
    /**
     * Stored for subclasses, which read it through getAlpha; draw itself does not apply it.
     */
    private int alpha = 255;
    private int color = 0xFF1E88E5;
    private ValueAnimator animator;
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();

    public abstract ValueAnimator onCreateAnimation();

    protected abstract void drawSelf(Canvas canvas);

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // save and restore leave the camera unrotated once the matrix is copied, so angles do not
        // build up from frame to frame.
        camera.save();
        camera.rotateX(rotateX);
        camera.rotateY(rotateY);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera turns around the origin. Moving the bounds centre to the origin first and
        // back afterwards makes the shape turn around its own centre.
        matrix.preTranslate(-bounds.exactCenterX(), -bounds.exactCenterY());
        matrix.postTranslate(bounds.exactCenterX(), bounds.exactCenterY());
        canvas.save();
        canvas.concat(matrix);
        drawSelf(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The animator and this update listener are set up only once, so repeated start calls do
        // not rebuild it or add more listeners; an animator that has already started is left
        // alone.
        if (animator == null) {
            animator = onCreateAnimation();
            animator.addUpdateListener(this);
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // After end, both angles are reset to 0 and a redraw is requested, so the sprite rests
            // flat.
            animator.end();
            rotateX = 0;
            rotateY = 0;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }
}
