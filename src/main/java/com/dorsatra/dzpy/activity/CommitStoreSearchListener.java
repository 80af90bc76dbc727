/*
 * Opens the store search screen for a result; the request code also goes in the "from" extra so
 * the search screen knows its caller, and returned results must match it.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class CommitStoreSearchListener implements View.OnClickListener {
    final CommitEvaluateActivity activity;

    CommitStoreSearchListener(CommitEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StoreSearchActivity.class);
        // 300: store search request code
        intent.putExtra("from", 300);
        activity.startActivityForResult(intent, 300);
    }

}
