/* Stand-in for spots-dialog's AnimatedView: a spot whose horizontal place is a factor (0..1) of the distance to its target, for ObjectAnimator's "xFactor". */
package dmax.dialog;

import android.content.Context;
import android.view.View;

public class AnimatedView extends View {

    private int target;

    public AnimatedView(Context context) {
        super(context);
    }

    public void setXFactor(float xFactor) {
        setX(target * xFactor);
    }

    public void setTarget(int target) {
        this.target = target;
    }

}
