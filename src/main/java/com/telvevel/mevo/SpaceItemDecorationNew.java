/*
 * Puts the same gap of space pixels on all four sides of every RecyclerView item except adapter
 * position 0, which gets no offset at all.
 */
package com.telvevel.mevo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationNew extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecorationNew(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // For a view that no longer has an adapter position this is RecyclerView.NO_POSITION (-1),
        // so such a view still gets the full spacing.
        int pos = parent.getChildAdapterPosition(view);



        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
        // The first item gets no spacing
        if(pos == 0 ) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
