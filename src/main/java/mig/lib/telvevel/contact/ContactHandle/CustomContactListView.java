/*
 * Draws the section titles of a SectionIndexer adapter as a strip along the right edge, and turns
 * touches on that strip into jumps to the first row of a section. Drawing and touch both fetch the
 * sections fresh through sections(). That call returns null in search mode or when the adapter is
 * not a SectionIndexer, which turns the strip off.
 */
package mig.lib.telvevel.contact.ContactHandle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A contact list with an index strip ("#", A to Z) down its right edge: touching a letter jumps to
 * that section. The strip is hidden in search mode, where the rows are a filtered set.
 */
public class CustomContactListView extends ListView {

    private boolean inSearchMode;
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The strip's touchable width is 24 dp in pixels, and the letters are centred inside it.
     */
    private final float stripWidth;

    public CustomContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        stripWidth = 24 * density;
        letterPaint.setColor(Color.GRAY);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setTextSize(11 * density);
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        invalidate();
    }

    private Object[] sections() {
        ListAdapter adapter = getAdapter();
        if (inSearchMode || !(adapter instanceof SectionIndexer)) {
            return null;
        }
        return ((SectionIndexer) adapter).getSections();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (sections == null || sections.length == 0) {
            return;
        }
        float step = (float) getHeight() / sections.length;
        float x = getWidth() - stripWidth / 2;
        for (int i = 0; i < sections.length; i++) {
            // Each section gets an equal slice of the height. With 27 sections and a height of 810
            // px, step is 30 and letter i is centred at 30i + 15. A third of the text size is
            // added to lower the baseline toward that centre.
            canvas.drawText(String.valueOf(sections[i]), x, step * i + step / 2 + letterPaint.getTextSize() / 3, letterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        if (sections != null && sections.length > 0 && event.getX() >= getWidth() - stripWidth) {
            // Reverses the drawing layout: y = 405 of 810 with 27 sections gives 13.5, truncated
            // to 13. The result is then clamped into 0..26 for touches outside the view.
            int section = (int) (event.getY() / getHeight() * sections.length);
            section = Math.max(0, Math.min(sections.length - 1, section));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            if (position >= 0) {
                setSelection(position);
            }
            // The touch is consumed even when no position is found, so the list does not scroll
            // under the strip.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
