/*
 * Click handler that closes the moment search screen by calling finish on it; the clicked view is
 * ignored.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final SearchMomentActivity activity;


    CloseActivityClickListener(SearchMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
