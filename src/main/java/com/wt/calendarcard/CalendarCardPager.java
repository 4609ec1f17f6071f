/*
 * Pages through 2 * MONTHS + 1 = 2401 month cards; page p shows the month p - 1200 away from the
 * current one. The inner adapter creates cards on demand and removes them when the pager drops
 * them, so only the pages the ViewPager keeps alive exist as children. The pager stores the click
 * listener for cards created later.
 */
package com.wt.calendarcard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Calendar cards of all months side by side, opening on this month; swiping goes back or forward
 * a month. A tapped day goes to the OnCellItemClick.
 */
public class CalendarCardPager extends ViewPager {

	/** Months reachable before and after this month. */
	private static final int MONTHS = 1200;

	private OnCellItemClick onCellItemClick;

	public CalendarCardPager(Context context) {
		this(context, null);
	}

	public CalendarCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new CardPagerAdapter());
		setCurrentItem(MONTHS);
	}

	public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
		this.onCellItemClick = onCellItemClick;
		// Only the cards attached right now are updated here; cards instantiated later get the
		// listener in instantiateItem.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof CalendarCard) {
				((CalendarCard) getChildAt(i)).setOnCellItemClick(onCellItemClick);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager is as tall as its tallest card.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each card is measured with an unspecified height, so it reports its natural height
			// rather than the pager's own, possibly zero, height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// An exact height from the parent is kept as it is. With no children yet, height stays 0
		// and the spec passes through unchanged.
		if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private class CardPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2 * MONTHS + 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Calendar month = Calendar.getInstance();
			month.set(Calendar.DAY_OF_MONTH, 1);
			// For example, position 1199 gives last month and position 1201 gives next month.
			month.add(Calendar.MONTH, position - MONTHS);
			CalendarCard card = new CalendarCard(container.getContext(), month);
			card.setOnCellItemClick(onCellItemClick);
			container.addView(card);
			return card;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
