/*
 * Toggles compare mode on the search screen and sets the button label. It then has the list
 * rebuild its rows through notifyDataChanged and calls setBaikeButton.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CategorySearchCompareClickListener implements View.OnClickListener {
    final CategorySearchActivity activity;

    CategorySearchCompareClickListener(CategorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.compareMode = !activity.compareMode;
        activity.compareButton.setText("开始对比");
        activity.listView.notifyDataChanged(activity.adapter);
        activity.setBaikeButton();
    }
}
