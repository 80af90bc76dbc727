/*
 * Handles a tap on a top-level category. It records the row as selectedIndex and clears the
 * sub-list highlight by setting pendingIndex to -1. It then redraws categoryAdapter, maps the
 * tapped title back to its key through findKeyByValue, and queries the drugs for that title.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryBarItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryBarActivity activity;

    CategoryBarItemClickListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.pendingIndex = -1;
        activity.categoryAdapter.notifyDataSetChanged();
        activity.selectedCategory = activity.findKeyByValue(activity.categoryTitles.get(position));
        activity.queryDrugs(activity.categoryTitles.get(position));
    }


}
