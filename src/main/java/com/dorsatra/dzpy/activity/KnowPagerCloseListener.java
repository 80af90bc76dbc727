/*
 * Finishes the category pager activity when its title bar back button is clicked, leaving the
 * screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class KnowPagerCloseListener implements OnTitleBarBackListener{

    final KnowPagerActivity activity;

    KnowPagerCloseListener(KnowPagerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
