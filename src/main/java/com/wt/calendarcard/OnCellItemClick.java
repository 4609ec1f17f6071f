package com.wt.calendarcard;

import android.view.View;

/**
 * Told when a day of a calendar card is tapped.
 */
public interface OnCellItemClick {

	void onCellClick(View v, CardGridItem item);
}
