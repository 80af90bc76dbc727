/*
 * Flips the chosen state of the weekday entry at the stored position. It then notifies the
 * adapter, so the list redraws and that row's tick appears or disappears.
 */
package com.dorsatra.dzpy.widget.picker;

import android.view.View;

class WeekdayItemClickListener implements View.OnClickListener {

    final WeekdayAdapter adapter;
    final int position;

    WeekdayItemClickListener(WeekdayAdapter weekdayAdapter, int position) {
        this.adapter = weekdayAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.picker.weekdays.get(this.position).setIsChose(
                !adapter.picker.weekdays.get(this.position).isChose());
        adapter.notifyDataSetChanged();
    }
}
