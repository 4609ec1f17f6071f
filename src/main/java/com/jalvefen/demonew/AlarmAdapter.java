/*
 * Shows each stored alarm as a list row and writes row edits back. update() loads the records from
 * AppPreference as '#'-separated strings, and getView splits one record per row to restore the
 * on/off switch, text colours, time, repeat text and day toggles. Flipping the switch rewrites
 * that record through AppPreference, calls writeClock on the hosting AlarmActivity and copies the
 * stored record back into the list. The day toggles edit a bit mask kept in the row's ViewHolder,
 * which displayString turns into a label and toggle states; the mask reaches storage when the
 * switch listener writes the record.
 */
package com.jalvefen.demonew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.util.AppUtility;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmAdapter extends BaseAdapter implements View.OnClickListener {


    private Context context;
    /**
     * One record per alarm, in list order; position in this list is the alarm index passed to
     * AppPreference, writeClock and the edit screen.
     */
    private ArrayList<String> arrayList = new ArrayList<>();//Alarms details

    private int offColor, onColor;
    /**
     * Patterns handed to AppUtility: the stored time is first rendered with the 24-hour pattern,
     * then converted to the 12-hour one for the row text.
     */
    final String TIME_FORMAT_24H = "HH:mm";
    final String TIME_FORMAT_12H = "hh:mm a";

    public AlarmAdapter(Context context) {
        this.context = context;
        offColor = Color.parseColor("#aaaaaa");
        onColor = Color.parseColor("#3e3e3e");
        // Fills the list at construction, so getCount is correct before the first bind.
        update(); //set alarm details

    }

    @Override
    public int getCount() {

        System.out.println("<<<< arralist alarm getCount : " + arrayList.size());
        return arrayList.size();
    }

    /**
     * getView reads only arrayList, so this must run whenever the stored alarms change outside
     * this adapter; the list is replaced by whatever AppPreference returns, then the list view is
     * told to rebind.
     */
    public void update() {

        arrayList.clear();
        arrayList = AppPreference.getInstance(context).getAlarms();
        System.out.println("<<<< arralist alarm : " + AppPreference.getInstance(context).getAlarmCount() + " alarm count : " + arrayList.size() + " listing : " + arrayList);
        notifyDataSetChanged();
    }

    /**
     * Returns the position boxed as an Integer, not the alarm record.
     */
    @Override
    public Object getItem(int position) {

        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one row's views so recycled rows skip findViewById; one holder lives per inflated
     * view and is rebound to whatever position that view shows next.
     */
    private class ViewHolder {
        SwitchCompat alarm_switch;
        TextView repeatDays;
        TextView alarm_time;
        CheckBox repeat_alarm;
        ToggleButton toggle_mon, toggle_tue, toggle_wed, toggle_thu, toggle_fri, toggle_sat, toggle_sun;
        LinearLayout main_layout, weekGroup;
        /**
         * Repeat day mask of the bound row: bits 6 to 0 are Mon to Sun, and bit 7 is set by
         * onClick when the mask starts from 0. Toggle clicks change only this field.
         */
        int _repeat;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        System.out.println("<<<< arralist alarm getView 0000 : " + arrayList.get(position));
        final ViewHolder viewHolder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        System.out.println("<<<< arralist alarm getView 1111 : " + arrayList.get(position));
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row is built fresh only when the list has no view
            // to recycle.
            convertView = mInflater.inflate(R.layout.alarm_adapter_list, null);

            viewHolder.alarm_switch = (SwitchCompat) convertView
                    .findViewById(R.id.recycler_item_sb);
            viewHolder.alarm_time = (TextView) convertView
                    .findViewById(R.id.alarm_time);
            viewHolder.repeat_alarm = (CheckBox) convertView
                    .findViewById(R.id.repeat_alarm);
            viewHolder.weekGroup = (LinearLayout) convertView
                    .findViewById(R.id.weekGroup);

            viewHolder.toggle_mon = (ToggleButton) convertView
                    .findViewById(R.id.toggle_mon);
            viewHolder.toggle_tue = (ToggleButton) convertView
                    .findViewById(R.id.toggle_tue);
            viewHolder.toggle_wed = (ToggleButton) convertView
                    .findViewById(R.id.toggle_wed);
            viewHolder.toggle_thu = (ToggleButton) convertView
                    .findViewById(R.id.toggle_thu);
            viewHolder.toggle_fri = (ToggleButton) convertView
                    .findViewById(R.id.toggle_fri);
            viewHolder.toggle_sat = (ToggleButton) convertView
                    .findViewById(R.id.toggle_sat);
            viewHolder.toggle_sun = (ToggleButton) convertView
                    .findViewById(R.id.toggle_sun);

            viewHolder.repeatDays = (TextView) convertView
                    .findViewById(R.id.repeatDays);
            viewHolder.main_layout = (LinearLayout) convertView
                    .findViewById(R.id.main_layout);
            viewHolder.main_layout.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        System.out.println("<<<< arralist alarm getView 2222 : " + arrayList.get(position));

        // Record fields: [0] enabled flag, [1] alarm time in epoch milliseconds, [2] repeat flag,
        // [3] day mask, [4] optional repeat text. A record with fewer than four fields throws on
        // the lines below, as does a non-numeric time or mask.
        String[] details = arrayList.get(position).split("#");

        boolean enabled = Boolean.parseBoolean(details[0]);
        String _time = AppUtility.getDate(Long.parseLong(details[1]), TIME_FORMAT_24H);
        boolean repeat = Boolean.parseBoolean(details[2]);
        viewHolder._repeat = Integer.parseInt(details[3]);

        // The listener of the row's previous binding is dropped first, so restoring the state does
        // not write the alarm again.
        viewHolder.alarm_switch.setOnCheckedChangeListener(null);
        viewHolder.alarm_switch.setChecked(enabled);
        int textColor = enabled ? onColor : offColor;
        viewHolder.alarm_time.setTextColor(textColor);
        viewHolder.repeat_alarm.setTextColor(textColor);
        viewHolder.repeatDays.setTextColor(textColor);
        viewHolder.alarm_time.setText(AppUtility.convertDateFormat(_time, TIME_FORMAT_24H, TIME_FORMAT_12H));

        // A four-field record has no details[4], so the catch also shows "Repeat : No", the same
        // as an empty fifth field.
        try {
            if (details[4].equalsIgnoreCase("")) {
                System.out.println("<<<< Repeat string 1111 ");
                viewHolder.repeatDays.setText("Repeat : " + "No");
            } else {
                System.out.println("<<<< Repeat string 2222 ");
                viewHolder.repeatDays.setText("Repeat : " + details[4]);
            }
        } catch (Exception ex) {
            System.out.println("<<<< Repeat string 3333 ");
            viewHolder.repeatDays.setText("Repeat : No");
        }
        viewHolder.repeat_alarm.setChecked(repeat);
        // A recycled view still shows the last row's days, so every toggle is cleared and
        // displayString then checks only the bits of this mask.
        viewHolder.toggle_mon.setChecked(false);
        viewHolder.toggle_tue.setChecked(false);
        viewHolder.toggle_wed.setChecked(false);
        viewHolder.toggle_thu.setChecked(false);
        viewHolder.toggle_fri.setChecked(false);
        viewHolder.toggle_sat.setChecked(false);
        viewHolder.toggle_sun.setChecked(false);
        System.out.println("<<<< searching alarm 0000 : " + viewHolder._repeat + " << == >> " + displayString(viewHolder));
        // The repeat flag only decides whether the day row is visible; the toggles were already
        // set by the displayString call in the print above.
        if (repeat) {
            viewHolder.weekGroup.setVisibility(View.VISIBLE);
            displayString(viewHolder);
        } else {
            viewHolder.weekGroup.setVisibility(View.GONE);
        }

        // All seven toggles share this adapter as listener; the tags set below give onClick the
        // holder whose mask it edits.
        viewHolder.toggle_mon.setOnClickListener(this);
        viewHolder.toggle_tue.setOnClickListener(this);
        viewHolder.toggle_wed.setOnClickListener(this);
        viewHolder.toggle_thu.setOnClickListener(this);
        viewHolder.toggle_fri.setOnClickListener(this);
        viewHolder.toggle_sat.setOnClickListener(this);
        viewHolder.toggle_sun.setOnClickListener(this);

        // The listener captures this binding's position, and rebinding a recycled view replaces
        // it. Opens the editor with the index and raw record under request code 101, so context
        // must be an Activity.
        viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AlarmEditActivity.class);
                intent.putExtra("alarmId", position);
                intent.putExtra("alarmDetails", arrayList.get(position));
                ((Activity) context).startActivityForResult(intent, 101);
            }
        });

        viewHolder.toggle_mon.setTag(viewHolder);
        viewHolder.toggle_tue.setTag(viewHolder);
        viewHolder.toggle_wed.setTag(viewHolder);
        viewHolder.toggle_thu.setTag(viewHolder);
        viewHolder.toggle_fri.setTag(viewHolder);
        viewHolder.toggle_sat.setTag(viewHolder);
        viewHolder.toggle_sun.setTag(viewHolder);

        // Set only after setChecked above, so restoring the state does not fire it. The context
        // must be an AlarmActivity for the writeClock calls.
        viewHolder.alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("<<<< boolean here is : " + isChecked);

                // Off paints the text #aaaaaa (offColor), on paints it #3e3e3e (onColor).
                if (!isChecked) {
                    viewHolder.alarm_time.setTextColor(offColor);
                    viewHolder.repeat_alarm.setTextColor(offColor);
                    viewHolder.repeatDays.setTextColor(offColor);
                    // Disabling keeps fields 1 and 2, writes the holder's current mask (including
                    // toggle edits) and keeps the fifth field only when the record had one, then
                    // clears the clock slot with 0 for mask, hour and minute.
                    AppPreference.getInstance(context).setAlarmDetail(position, ("" + false + "#" + details[1] + "#" + details[2] + "#" + viewHolder._repeat + "#" + (details.length == 5 ? details[4] : "")));
                    ((AlarmActivity) context).writeClock(position, 0, 0, 0);
                } else {
                    AppPreference.getInstance(context).setAlarmDetail(position, ("" + true + "#" + details[1] + "#" + details[2] + "#" + viewHolder._repeat + "#" + (details.length == 5 ? details[4] : "")));

                    // Hour and minute come from the stored epoch time in the device's default time
                    // zone, e.g. a time that reads 07:30 locally sends hour 7, minute 30 together
                    // with the mask.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.parseLong(details[1]));
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    ((AlarmActivity) context).writeClock(position, viewHolder._repeat, hour, minute);
                    viewHolder.alarm_time.setTextColor(onColor);
                    viewHolder.repeat_alarm.setTextColor(onColor);
                    viewHolder.repeatDays.setTextColor(onColor);
                }
                // Re-reads the written record so later binds and the edit intent see the new
                // enabled flag; the list view is not told to rebind, since this row already shows
                // the change.
                arrayList.set(position, AppPreference.getInstance(context).getAlarmDetail(position));
            }
        });

        // Only shows or hides the day row; the repeat flag is not written back here.
        viewHolder.repeat_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewHolder.weekGroup.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.weekGroup.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The tag is the ViewHolder set in getView, so this cast holds only for views bound there.
        ViewHolder holder = (ViewHolder) v.getTag();
        ToggleButton mToggleButton = ((ToggleButton) v);

        // The day is picked by the toggle's on-text, matched without case; any other text leaves
        // dayValue 0, which is Sunday's bit.
        String dayName = mToggleButton.getTextOn().toString();

        // bit index: Mon 6, Tue 5, Wed 4, Thu 3, Fri 2, Sat 1, Sun 0
        int dayValue = 0;
        if (dayName.equalsIgnoreCase("MON")) {
            dayValue = 6;
        } else if (dayName.equalsIgnoreCase("TUE")) {
            dayValue = 5;
        } else if (dayName.equalsIgnoreCase("WED")) {
            dayValue = 4;
        } else if (dayName.equalsIgnoreCase("THU")) {
            dayValue = 3;
        } else if (dayName.equalsIgnoreCase("FRI")) {
            dayValue = 2;
        } else if (dayName.equalsIgnoreCase("SAT")) {
            dayValue = 1;
        } else if (dayName.equalsIgnoreCase("SUN")) {
            // Sunday keeps bit 0
        }

        // A zero mask gets bit 7 (128) first, so it stays non-zero once days are added. Example:
        // mask 0, Mon checked gives 128 + 64 = 192.
        if (holder._repeat == 0) {
            holder._repeat = 128;
        }

        // By the time the click listener runs the toggle has already flipped, so isChecked is the
        // new state; unchecking Mon from 192 gives 192 - 64 = 128.
        if (!mToggleButton.isChecked()) {
            holder._repeat = holder._repeat - (1 << (dayValue));
        } else {
            holder._repeat = holder._repeat + (1 << (dayValue));
        }

        System.out.println("<<<checking AlarmAdapter.onClick " + holder._repeat + " << == >> " + displayString(holder));
    }

    /**
     * Decodes the low byte of the mask into a label and checks the matching toggles; it checks
     * toggles but never unchecks them, except for an empty mask.
     */
    private String displayString(ViewHolder holder) {

        // The cast keeps only the low eight bits, so 255 becomes -1; the shifts sign-extend, which
        // the & 0x1 tests and the & 0xFF check below allow for.
        Byte result = (byte) holder._repeat;

        System.out.println("<<<< searching alarm 1111 :  " + result);
        StringBuilder weekDays = new StringBuilder("");
        StringBuilder weekEnds = new StringBuilder("");

        // 0b01111100 (124) covers Mon to Fri, bits 6 to 2. With all five set, the string is
        // "Weekdays" and those toggles are checked.
        if ((result & 0b01111100) == 124) {
            weekDays.append("Weekdays");
            holder.toggle_mon.setChecked(true);
            holder.toggle_tue.setChecked(true);
            holder.toggle_wed.setChecked(true);
            holder.toggle_thu.setChecked(true);
            holder.toggle_fri.setChecked(true);
        } else {
            if (((result >> 6) & 0x1) == 1) {
                weekDays.append("Mon");
                holder.toggle_mon.setChecked(true);
            }
            if (((result >> 5) & 0x1) == 1) {
                weekDays.append("Tue");
                holder.toggle_tue.setChecked(true);
            }

            if (((result >> 4) & 0x1) == 1) {
                weekDays.append("Wed");
                holder.toggle_wed.setChecked(true);
            }

            if (((result >> 3) & 0x1) == 1) {
                weekDays.append("Thu");
                holder.toggle_thu.setChecked(true);
            }

            if (((result >> 2) & 0x1) == 1) {
                weekDays.append("Fri");
                holder.toggle_fri.setChecked(true);
            }

        }

        System.out.println("<<<< searching alarm 2222 :  " + weekDays);

        // Both weekend bits (mask & 3 == 3) give "Weekends"; otherwise a single bit gives "Sat" or
        // "Sun". Example: 192 has neither bit, leaving this part empty.
        if ((result & 0b00000011) == 3) {
            weekEnds.append("Weekends");
            holder.toggle_sat.setChecked(true);
            holder.toggle_sun.setChecked(true);
        } else {
            if (((result >> 1) & 0x1) == 1) {
                weekEnds.append("Sat");
                holder.toggle_sat.setChecked(true);
            } else if ((result & 0x1) == 1) {
                weekEnds.append("Sun");
                holder.toggle_sun.setChecked(true);
            } else {
                weekEnds.append("");
            }
        }


        // Weekday and weekend parts are joined with no separator, e.g. Mon plus Sat gives
        // "MonSat"; with no weekday part the weekend text is used alone.
        if (!weekEnds.toString().equals("")) {
            if (weekDays.toString().equals("")) {
                weekDays = weekEnds;
            } else {
                weekDays.append(weekEnds);
            }
        }

        // A mask of 0 means no days, so the label gets "Not Set" and every toggle is unchecked.
        if (result == 0b00000000) {
            weekDays.append("Not Set");

            holder.toggle_mon.setChecked(false);
            holder.toggle_tue.setChecked(false);
            holder.toggle_wed.setChecked(false);
            holder.toggle_thu.setChecked(false);
            holder.toggle_fri.setChecked(false);
            holder.toggle_sat.setChecked(false);
            holder.toggle_sun.setChecked(false);

        } else if ((result & 0xFF) == 0b11111111) {
            // Reached only when all eight bits are set, e.g. 255 from the bit-7 marker plus all
            // seven days, which replaces the built label with "Everyday". A mask of 127 has every
            // day but no marker, so it shows "WeekdaysWeekends".
            weekDays.setLength(0);
            weekDays.append("Everyday");

            holder.toggle_mon.setChecked(true);
            holder.toggle_tue.setChecked(true);
            holder.toggle_wed.setChecked(true);
            holder.toggle_thu.setChecked(true);
            holder.toggle_fri.setChecked(true);
            holder.toggle_sat.setChecked(true);
            holder.toggle_sun.setChecked(true);
        }
        return weekDays.toString();
    }

}
