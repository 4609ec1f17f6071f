/*
 * A horizontally scrolling strip of text tabs, one per page of the ViewPager. setViewPager
 * rebuilds the tabs from the adapter's titles and moves the page listener from any previous pager
 * to the new one. As pages scroll, the listener passes position and offset to the strip, which
 * slides a 3 dp line between tabs and scrolls the row to follow. A tap on a tab selects its page.
 * Options such as even widths apply to the tabs built at the next setViewPager.
 */
package com.fenririx.appcustomui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip of a ViewPager: one tab per page title, a line under the selected tab that
 * follows the paging, taps on a tab select its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/** Colour of the line under the tab at position. */
	public interface TabColorizer {
		/**
		 * Called at each redraw of the strip for the tab under the line.
		 */
		int getIndicatorColor(int position);
	}

	private final TabStrip strip;
	private ViewPager viewPager;
	private boolean distributeEvenly;
	private TabColorizer colorizer;
	/**
	 * Kept so it can be removed from this pager when another one is set.
	 */
	private ViewPager.OnPageChangeListener pageListener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to at least the scroll view's width, which even-width tabs need.
		setFillViewport(true);
		strip = new TabStrip(context);
		addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** All tabs share the strip's width equally. */
	public void setDistributeEvenly(boolean distributeEvenly) {
		// Read only while tabs are built, so it must be set before setViewPager.
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		this.colorizer = colorizer;
		// Redraws the strip so the line takes the new colour.
		strip.invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		strip.removeAllViews();
		// Without this, the old pager would keep moving this strip's line.
		if (this.viewPager != null && pageListener != null) {
			this.viewPager.removeOnPageChangeListener(pageListener);
		}
		pageListener = null;
		this.viewPager = viewPager;
		// A null pager leaves an empty strip with no listener.
		if (viewPager == null) {
			return;
		}
		pageListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// offset runs from 0 to 1 on the way from position toward position + 1.
				strip.onPageScrolled(position, offset);
				View tab = strip.getChildAt(position);
				if (tab != null) {
					// Scrolls so the moving line sits about a third of the way in. A tab at left
					// 400 with width 200, offset 0.5 and a view 600 wide scrolls to 400 + 100 -
					// 200 = 300.
					smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - getWidth() / 3, 0);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Snaps the line to the chosen tab and marks only that tab as selected.
				strip.onPageScrolled(position, 0f);
				for (int i = 0; i < strip.getChildCount(); i++) {
					strip.getChildAt(i).setSelected(i == position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		viewPager.addOnPageChangeListener(pageListener);
		PagerAdapter adapter = viewPager.getAdapter();
		// No adapter means no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = createTab(adapter.getPageTitle(i));
			// Final copy for the click listener; the loop counter can't be captured.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SlidingTabLayout.this.viewPager.setCurrentItem(position);
				}
			});
			if (distributeEvenly) {
				// Zero width with weight 1 gives each tab an equal share of the strip.
				strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
			} else {
				strip.addView(tab);
			}
			// Marks the pager's current page before any scroll happens.
			tab.setSelected(i == viewPager.getCurrentItem());
		}
		// Puts the line under the current page right away.
		strip.onPageScrolled(viewPager.getCurrentItem(), 0f);
	}

	private TextView createTab(CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title == null ? "" : title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tab.setTypeface(Typeface.DEFAULT_BOLD);
		tab.setAllCaps(true);
		// 16 dp converted to pixels for this screen.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, padding, padding, padding);
		return tab;
	}

	/** The row of tabs, with the selection line drawn under them. */
	private class TabStrip extends LinearLayout {

		private final Paint indicator = new Paint();
		/**
		 * Last position and offset from the pager; together they give where the line is drawn.
		 */
		private int position;
		private float offset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw unless this is cleared, and the line would not appear.
			setWillNotDraw(false);
		}

		void onPageScrolled(int position, float offset) {
			this.position = position;
			this.offset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View tab = getChildAt(position);
			// With no tab at that position (for example, no pages), no line is drawn.
			if (tab == null) {
				return;
			}
			float left = tab.getLeft();
			float right = tab.getRight();
			View next = getChildAt(position + 1);
			// Slides both edges toward the next tab. Tab 0 to 100, next 100 to 300, offset 0.25
			// gives a line from 25 to 150.
			if (next != null && offset > 0f) {
				left = left + offset * (next.getLeft() - left);
				right = right + offset * (next.getRight() - right);
			}
			// Falls back to the default blue when no colorizer is set.
			indicator.setColor(colorizer != null ? colorizer.getIndicatorColor(position) : 0xFF1E88E5);
			float thickness = 3 * getResources().getDisplayMetrics().density;
			// A 3 dp bar along the bottom edge of the strip.
			canvas.drawRect(left, getHeight() - thickness, right, getHeight(), indicator);
		}
	}
}
