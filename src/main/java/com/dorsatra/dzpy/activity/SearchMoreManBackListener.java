/*
 * Title-bar back handler for the user search screen; it finishes the activity and returns to the
 * screen that opened it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class SearchMoreManBackListener implements OnTitleBarBackListener {
    final SearchMoreManActivity activity;

    SearchMoreManBackListener(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
