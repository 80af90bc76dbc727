/*
 * Makes the title bar's back button close the cause-introduction screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class IllCauseBackListener implements OnTitleBarBackListener {

    final IllCauseIntroActivity activity;

    IllCauseBackListener(IllCauseIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
