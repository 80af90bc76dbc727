/*
 * Rebuilds yearWheel's entries when the wheel this listens to changes selection, using the same
 * roles as FirstWheelListener but from the other wheel.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.List;

class SecondWheelListener implements OnWheelSelectListener {
    final AccountActivity activity;
    final LoopView yearWheel;
    final List items;
    final LoopView monthWheel;

    SecondWheelListener(AccountActivity activity, LoopView yearWheel, List items, LoopView monthWheel) {

        this.activity = activity;
        this.yearWheel = yearWheel;
        this.items = items;
        this.monthWheel = monthWheel;
    }

    @Override
    public void onItemSelected(int selectedItem) {
        List<String> list;
        // The entry of items at monthWheel's selected index must be a numeric string and is the
        // first argument. This listener's selected index plus one is the second, so index 0 gives
        // 1.
        list = activity.getMonthDays(Integer.parseInt((String) items.get(monthWheel.getSelectedItem())), selectedItem + 1);
        yearWheel.setItems(list);
    }
}
