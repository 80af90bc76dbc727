/*
 * Turns drop-down menu picks on the category search screen into filter or sort state on the
 * activity, then cancels any unfinished search, logs an analytics event and starts a fresh search
 * from page 0. Column 0 takes a filter label from the first options array, and column 1 maps
 * positions 0–8 to sort keys. Each of those positions also sets priceOrder to "-1".
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.jayfang.dropdownmenu.OnMenuSelectedListener;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class CategorySearchMenuListener implements OnMenuSelectedListener {
	
	final CategorySearchActivity activity;
	final ArrayList options;
	
	CategorySearchMenuListener(CategorySearchActivity activity, ArrayList options) {
		this.activity = activity;
		this.options = options;
	}

	// firstIndex is the picked item, secondIndex the menu column
	@Override
	public void onSelected(View view, int firstIndex, int secondIndex) {
		// Resetting page to 0 makes CategorySearchSubscriber clear the adapter and the compare
		// selections instead of appending.
		if (secondIndex == 0) {
            activity.page = 0;
			// options.get(0) is cast to a String array of filter labels, and firstIndex picks one
			// of them; for example, item 2 uses the third label.
			activity.filterValue = ((String[]) options.get(secondIndex))[firstIndex];
			// A search that is still running is cancelled with interruption allowed, and the
			// loading flag is cleared before the new search starts.
			if (!activity.searchFuture.isDone()) {
				activity.searchFuture.cancel(true);
				activity.loading = false;
			}
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", ((String[]) options.get(secondIndex))[firstIndex]);
            CommonUtils.reportEvent(activity, "search_change_class", map, 0);
            activity.search(activity.sortKey, activity.priceOrder);
		} else if (secondIndex == 1) {
            activity.page = 0;
			// Positions map to sort keys: for example, position 4 gives "price". An index above 8
			// leaves the previous sortKey in place, but the search still re-runs from page 0.
			if (firstIndex == 0) {
				activity.sortKey = "smart";
				activity.priceOrder = "-1";
			} else if (firstIndex == 1) {
                activity.sortKey = "score";
                activity.priceOrder = "-1";
			} else if (firstIndex == 2) {
				activity.sortKey = "comment";
				activity.priceOrder = "-1";
			} else if (firstIndex == 3) {
				activity.sortKey = "cure";
				activity.priceOrder = "-1";
			} else if (firstIndex == 4) {
				activity.sortKey = "price";
				activity.priceOrder = "-1";
            }else if (firstIndex == 5) {
                activity.sortKey = "buy";
                activity.priceOrder = "-1";
            } else if (firstIndex == 6) {
                activity.sortKey = "use";
                activity.priceOrder = "-1";
            } else if (firstIndex == 7) {
                activity.sortKey = "package";
                activity.priceOrder = "-1";
            } else if (firstIndex == 8) {
                activity.sortKey = "side_effect";
                activity.priceOrder = "-1";
            }
            if (!activity.searchFuture.isDone()) {
                activity.searchFuture.cancel(true);
                activity.loading = false;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", activity.sortKey);
            CommonUtils.reportEvent(activity, "search_change_sort", map, 0);
            activity.search(activity.sortKey, activity.priceOrder);
		}
		
	}

}
