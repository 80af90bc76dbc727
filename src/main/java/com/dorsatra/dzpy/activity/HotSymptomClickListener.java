/*
 * Opens the search result for one hot tag when it is tapped, passing that tag's name and id to
 * NewSearchActivity.openResult. Each listener holds its own entry.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.HotSymptomResult;

class HotSymptomClickListener implements View.OnClickListener {
    final NewSearchActivity activity;
    final HotSymptomResult.ResultsEntity entity;

    HotSymptomClickListener(NewSearchActivity activity, HotSymptomResult.ResultsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        activity.openResult(entity.getName(), entity.getId());
    }
}
