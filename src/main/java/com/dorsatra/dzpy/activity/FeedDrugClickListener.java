/*
 * Opens the drug detail screen for the static feed's "drug" pointer, cast to DrugItem.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;

class FeedDrugClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    FeedDrugClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DrugDetailActivity.launch(activity.getActivity(), (DrugItem) FeedDetailActivity.feedItem.getParseObject("drug"));
    }
}
