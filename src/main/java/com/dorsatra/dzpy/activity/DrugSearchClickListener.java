/*
 * Opens SearchActivity in type 200 mode, waiting for a result under request code 200. The intent
 * is kept in the activity's resultIntent field rather than in a local variable.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class DrugSearchClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    DrugSearchClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultIntent = new Intent(activity.getApplication(), SearchActivity.class);
        activity.resultIntent.putExtra("type", 200);
        activity.startActivityForResult(activity.resultIntent, 200);
    }
}
