/*
 * Opens the store search screen for a result with request code 200. The outcome then returns to
 * the identity activity under that code.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class StoreSearchClickListener implements View.OnClickListener {

    final IdentityActivity activity;

    StoreSearchClickListener(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StoreSearchActivity.class);
        activity.startActivityForResult(intent, 200);
    }
}
