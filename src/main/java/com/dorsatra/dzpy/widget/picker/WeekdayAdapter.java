/*
 * Feeds the weekday picker's list from the dialog's shared weekdays list, one row per entry, with
 * the day label and a tick when the entry is chosen. Each row gets an item click listener bound to
 * its position. That listener flips the entry and asks this adapter to redraw.
 */
package com.dorsatra.dzpy.widget.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

class WeekdayAdapter extends BaseAdapter {
    final WeekdayPickerDialog picker;

    WeekdayAdapter(WeekdayPickerDialog weekdayPickerDialog) {
        this.picker = weekdayPickerDialog;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list view.
        return picker.weekdays == null ? 0: picker.weekdays.size();
    }

    @Override
    public Object getItem(int position) {
        return picker.weekdays == null ? null : picker.weekdays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so its tick and click listener always match the
        // current position and state.
        View v = LayoutInflater.from(picker.activity).inflate(R.layout.item_weekday, null);
        if (picker.weekdays != null) {
            TextView text = (TextView) v.findViewById(R.id.item_weekday_text);
            text.setText("星期" + picker.weekdays.get(position).getBaseString());
            ImageView tick = (ImageView) v.findViewById(R.id.item_weekday_tick);
            tick.setVisibility(picker.weekdays.get(position).isChose() ? View.VISIBLE : View.GONE);

            v.setOnClickListener(new WeekdayItemClickListener(this, position));

        }

        return v;
    }
}
