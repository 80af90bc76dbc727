/*
 * Finishes the article detail activity when the title bar back button is clicked, closing that
 * screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class KnowDetailCloseListener implements OnTitleBarBackListener{
    final KnowDetailActivity activity;
    KnowDetailCloseListener(KnowDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBackClick() {
        activity.finish();

    }
}
