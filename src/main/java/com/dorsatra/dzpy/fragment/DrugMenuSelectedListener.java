/*
 * Applies a choice from the fragment's two drop-down menus: menu 0 sets the category filter and
 * menu 1 the sort field and direction. Either way it resets page to 0, cancels an unfinished
 * query, reports an analytics event and reloads, so the new result replaces the list.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.jayfang.dropdownmenu.OnMenuSelectedListener;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class DrugMenuSelectedListener implements OnMenuSelectedListener {
    final DrugFragment fragment;
    final ArrayList menuItems;

    DrugMenuSelectedListener(DrugFragment fragment, ArrayList menuItems) {
        this.fragment = fragment;
        this.menuItems = menuItems;
    }

    @Override
    public void onSelected(View view, int position, int menuPosition) {
        if (menuPosition == 0) {
            fragment.page = 0;
            // The chosen row's text is stored as it is, and loadDrugs compares it against the same
            // category texts to pick a constraint.
            fragment.classFilter = ((String[]) menuItems.get(menuPosition))[position];
            HashMap<String, String> params = new HashMap<>();
            params.put("name", ((String[]) menuItems.get(menuPosition))[position]);
            CommonUtils.reportEvent(fragment.activity, "diagnose_ill_drug_change_class", params, 0);
            // Cancelling alone would leave loading set, and loadDrugs would then skip the new
            // query, so the guard is cleared here too.
            if (!fragment.searchTask.isDone()) {
                fragment.searchTask.cancel(true);
                fragment.loading = false;
            }
            fragment.loadDrugs(fragment.sortType, fragment.sortOrder);

        } else if (menuPosition == 1) {
            // Rows map by index. For example, row 3 gives price_sale with "-1" (high to low) and
            // row 4 gives price_sale with "1" (low to high), while every other row uses "-1". An
            // index past 10 keeps the previous sort but still reloads.
            fragment.page = 0;
            if (position == 0) {
                fragment.sortType = "score";
                fragment.sortOrder = "-1";
            } else if (position == 1) {
                fragment.sortType = "score";
                fragment.sortOrder = "-1";
            } else if (position == 2) {
                fragment.sortType = "comment";
                fragment.sortOrder = "-1";
            } else if (position == 3) {
                fragment.sortType = "price_sale";
                fragment.sortOrder = "-1";
            } else if (position == 4) {
                fragment.sortType = "price_sale";
                fragment.sortOrder = "1";
            } else if (position == 5) {
                fragment.sortType = "cure";
                fragment.sortOrder = "-1";
            } else if (position == 6) {
                fragment.sortType = "price";
                fragment.sortOrder = "-1";
            } else if (position == 7) {
                fragment.sortType = "buy";
                fragment.sortOrder = "-1";
            } else if (position == 8) {
                fragment.sortType = "use";
                fragment.sortOrder = "-1";
            } else if (position == 9) {
                fragment.sortType = "package";
                fragment.sortOrder = "-1";
            } else if (position == 10) {
                fragment.sortType = "side_effect";
                fragment.sortOrder = "-1";
            }
            if (!fragment.searchTask.isDone()) {
                fragment.searchTask.cancel(true);
                fragment.loading = false;
            }
            HashMap<String, String> sortParams = new HashMap<>();
            // The event records the sort key, not the row text.
            sortParams.put("name", fragment.sortType);

            CommonUtils.reportEvent(fragment.activity, "diagnose_ill_drug_change_sort", sortParams, 0);
            fragment.loadDrugs(fragment.sortType, fragment.sortOrder);
        }
    }
}
