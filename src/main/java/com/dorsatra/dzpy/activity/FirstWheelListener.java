package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.List;

class FirstWheelListener implements OnWheelSelectListener {
    final AccountActivity activity;
    final LoopView yearWheel;
    final List items;
    final LoopView monthWheel;

    FirstWheelListener(AccountActivity activity, LoopView yearWheel, List items, LoopView monthWheel) {

        this.activity = activity;
        this.yearWheel = yearWheel;
        this.items = items;
        this.monthWheel = monthWheel;
    }

    /**
     * Entries of items must be numeric strings; the selected entry and monthWheel's zero-based
     * index plus one go to getMonthDays, and yearWheel receives the result.
     */
    @Override
    public void onItemSelected(int selectedItem) {
        List<String> list;
        list = activity.getMonthDays(Integer.parseInt((String) items.get(selectedItem)), monthWheel.getSelectedItem() + 1);
        yearWheel.setItems(list);
    }
}
