/*
 * Builds a month card once, in the constructor. It sets its own copy of the month to day 1,
 * inflates the card layout and fills the title, the weekday header and a 6 by 7 grid of day cells.
 * Each cell holds a CardGridItem with its own copy of the date. A tap goes to whatever
 * OnCellItemClick is set at the moment of the tap.
 */
package com.wt.calendarcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.calendar_card.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One month as a card: the month's name, the names of the week's days and six rows of seven day
 * cells, starting on the locale's first day of the week. Days of the neighbouring months are shown
 * dimmed and can't be tapped.
 */
public class CalendarCard extends LinearLayout {

	private final Calendar month;
	private OnCellItemClick onCellItemClick;

	public CalendarCard(Context context, Calendar month) {
		super(context);
		// The month is cloned so that setting day 1 here does not move the caller's Calendar.
		this.month = (Calendar) month.clone();
		this.month.set(Calendar.DAY_OF_MONTH, 1);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.card_view, this, true);
		build();
	}

	void setOnCellItemClick(OnCellItemClick onCellItemClick) {
		this.onCellItemClick = onCellItemClick;
	}

	private void build() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		((TextView) findViewById(R.id.cardTitle)).setText(
				new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));

		int[] dayIds = {R.id.cardDay1, R.id.cardDay2, R.id.cardDay3, R.id.cardDay4, R.id.cardDay5, R.id.cardDay6, R.id.cardDay7};
		Calendar day = (Calendar) month.clone();
		int firstDay = day.getFirstDayOfWeek();
		SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
		for (int i = 0; i < 7; i++) {
			// Maps header column i to a Calendar day constant, starting at firstDay and wrapping
			// after Saturday. With firstDay Monday (2), i = 0 gives 2 and i = 6 gives (1 + 6) % 7
			// + 1 = 1, which is Sunday.
			day.set(Calendar.DAY_OF_WEEK, (firstDay - 1 + i) % 7 + 1);
			((TextView) findViewById(dayIds[i])).setText(dayName.format(day.getTime()));
		}

		Calendar cell = (Calendar) month.clone();
		// Counts the days of the previous month shown before day 1. A month starting on Wednesday
		// (4) with weeks from Monday (2) gives (4 - 2 + 7) % 7 = 2. At most 6 lead days plus 31
		// days fit in the 42 cells.
		int lead = (cell.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		cell.add(Calendar.DATE, -lead);
		ViewGroup grid = (ViewGroup) findViewById(R.id.cardGrid);
		for (int row = 0; row < 6; row++) {
			ViewGroup rowView = (ViewGroup) inflater.inflate(R.layout.card_row, grid, false);
			for (int column = 0; column < 7; column++) {
				ViewGroup cellView = (ViewGroup) inflater.inflate(R.layout.card_cell, rowView, false);
				TextView item = (TextView) inflater.inflate(R.layout.card_item_simple, cellView, false);
				// Each cell gets its own clone, since cell itself is advanced after every column.
				final CardGridItem gridItem = new CardGridItem((Calendar) cell.clone(),
						cell.get(Calendar.MONTH) == month.get(Calendar.MONTH));
				item.setText(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)));
				item.setEnabled(gridItem.isInMonth());
				item.setAlpha(gridItem.isInMonth() ? 1f : 0.35f);
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCellItemClick != null) {
							onCellItemClick.onCellClick(v, gridItem);
						}
					}
				});
				cellView.addView(item);
				rowView.addView(cellView);
				cell.add(Calendar.DATE, 1);
			}
			grid.addView(rowView);
		}
	}
}
