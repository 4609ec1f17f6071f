/*
 * RecyclerView decoration that gives each item spacing on its left and top, and adds right and
 * bottom spacing only on items at the trailing edge, so gaps between neighbours are never doubled.
 * The mode is fixed in the constructor or, when 0, worked out from the layout manager on each
 * getItemOffsets call.
 */
package com.telvevel.mevo;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space (in pixels) around every item of a list or grid. displayMode 0 follows the
 * layout manager; 1 is a horizontal list, 2 a vertical list, 3 a grid.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

   private static final int HORIZONTAL = 1;
   private static final int VERTICAL = 2;
   private static final int GRID = 3;

   private final int spacing;
   private final int displayMode;

   public EqualSpacingItemDecoration(int spacing, int displayMode) {
      this.spacing = spacing;
      this.displayMode = displayMode;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      int count = state.getItemCount();
      // An explicit mode wins; 0 lets modeOf infer the mode from the current layout manager.
      int mode = displayMode != 0 ? displayMode : modeOf(parent.getLayoutManager());
      // A view with no adapter position (NO_POSITION, -1), such as one being removed, keeps its
      // offsets untouched.
      if (position < 0) {
         return;
      }
      if (mode == HORIZONTAL) {
         // Only the last item adds right spacing, which closes the row's end without doubling gaps
         // between items.
         outRect.set(spacing, spacing, position == count - 1 ? spacing : 0, spacing);
      } else if (mode == VERTICAL) {
         outRect.set(spacing, spacing, spacing, position == count - 1 ? spacing : 0);
      } else {
         // Grid mode casts the manager to GridLayoutManager, so mode 3 needs a grid layout
         // manager.
         int columns = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
         // Ceiling division: 7 items in 3 columns give 3 rows, so position 6 (row 2) gets bottom
         // spacing and position 5 (column 2) gets right spacing.
         int rows = (count + columns - 1) / columns;
         outRect.left = spacing;
         outRect.top = spacing;
         outRect.right = position % columns == columns - 1 ? spacing : 0;
         outRect.bottom = position / columns == rows - 1 ? spacing : 0;
      }
   }

   /**
    * Grid is tested first because GridLayoutManager is also a LinearLayoutManager; any other
    * manager, null included, that cannot scroll horizontally counts as vertical.
    */
   private int modeOf(RecyclerView.LayoutManager manager) {
      if (manager instanceof GridLayoutManager) {
         return GRID;
      }
      if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).canScrollHorizontally()) {
         return HORIZONTAL;
      }
      return VERTICAL;
   }
}
