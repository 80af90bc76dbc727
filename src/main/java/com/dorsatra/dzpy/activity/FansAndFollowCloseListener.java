/*
 * Closes FansAndFollowActivity when the title bar's back button is pressed, by finishing it with
 * no other work.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class FansAndFollowCloseListener implements OnTitleBarBackListener {
    final FansAndFollowActivity activity;

    FansAndFollowCloseListener(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
