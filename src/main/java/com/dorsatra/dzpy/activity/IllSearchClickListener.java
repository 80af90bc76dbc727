/*
 * Starts NewSearchActivity for a disease search, waiting for a result. The type extra is 400 while
 * the request code is 300, so the two numbers differ.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class IllSearchClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    IllSearchClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(activity.getApplication(), NewSearchActivity.class);
        searchIntent.putExtra("type", 400);       //id类别
        activity.startActivityForResult(searchIntent, 300);
    }
}
