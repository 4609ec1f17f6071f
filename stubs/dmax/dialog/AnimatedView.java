/* Stand-in for spots-dialog's AnimatedView: a spot that an animator moves along its parent by the "xFactor" property (0 at the left edge, 1 at the right). */
package dmax.dialog;

import android.content.Context;
import android.view.View;

public class AnimatedView extends View {

    public AnimatedView(Context context) {
        super(context);
    }

    /** Places the spot at this share of the free width of its parent. */
    public void setXFactor(float share) {
        View parent = (View) getParent();
        setTranslationX(parent == null ? 0 : share * (parent.getWidth() - getWidth()));
    }
}
