/*
 * Handles the recommend screen's two-column dropdown menu by changing RecommendActivity's query
 * state and reloading from the first page. options holds one String[] per column, indexed by row.
 * Column 0's string becomes selectedCategory and is reported as "search_change_class". Column 1's
 * row picks a sortKey, resets priceOrder to "-1" and is reported as "search_change_sort". Either
 * way, a still-running drugFuture is cancelled first.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class RecommendMenuListener implements com.jayfang.dropdownmenu.OnMenuSelectedListener {
    final RecommendActivity activity;
    final ArrayList options;

    RecommendMenuListener(RecommendActivity activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }

    // Column 0 picks a category, column 1 picks a sort order.
    @Override
    public void onSelected(View view, int row, int column) {
        if (column == 0) {
            // Resetting to 0 makes the subscriber replace the list rather than append to it.
            this.activity.pageIndex = 0;
            this.activity.selectedCategory = ((String[])this.options.get(column))[row];
            // The unfinished earlier query is cancelled with interruption, and loading is cleared,
            // before the new load starts.
            if (!this.activity.drugFuture.isDone()) {
                this.activity.drugFuture.cancel(true);
                this.activity.loading = false;
            }

            HashMap params = new HashMap();
            params.put("name", ((String[])this.options.get(column))[row]);
            CommonUtils.reportEvent(this.activity, "search_change_class", params, 0);
            // A category change keeps the current sortKey and priceOrder.
            this.activity.loadDrugs(this.activity.sortKey, this.activity.priceOrder);
        } else if (column == 1) {
            this.activity.pageIndex = 0;
            // Rows 0 to 8 follow the menu order, so row 4 sorts by "price"; any other row leaves
            // sortKey and priceOrder as they were but still reloads.
            if (row == 0) {
                this.activity.sortKey = "smart";
                this.activity.priceOrder = "-1";
            } else if (row == 1) {
                this.activity.sortKey = "score";
                this.activity.priceOrder = "-1";
            } else if (row == 2) {
                this.activity.sortKey = "comment";
                this.activity.priceOrder = "-1";
            } else if (row == 3) {
                this.activity.sortKey = "cure";
                this.activity.priceOrder = "-1";
            } else if (row == 4) {
                this.activity.sortKey = "price";
                this.activity.priceOrder = "-1";
            } else if (row == 5) {
                this.activity.sortKey = "buy";
                this.activity.priceOrder = "-1";
            } else if (row == 6) {
                this.activity.sortKey = "use";
                this.activity.priceOrder = "-1";
            } else if (row == 7) {
                this.activity.sortKey = "package";
                this.activity.priceOrder = "-1";
            } else if (row == 8) {
                this.activity.sortKey = "side_effect";
                this.activity.priceOrder = "-1";
            }

            if (!this.activity.drugFuture.isDone()) {
                this.activity.drugFuture.cancel(true);
                this.activity.loading = false;
            }

            HashMap params = new HashMap();
            // The event carries the sort key, not the row's label from options.
            params.put("name", this.activity.sortKey);
            CommonUtils.reportEvent(this.activity, "search_change_sort", params, 0);
            this.activity.loadDrugs(this.activity.sortKey, this.activity.priceOrder);
        }

    }
}
