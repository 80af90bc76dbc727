/*
 * Finishes the LoadFragmentActivity passed in at construction when the title bar back button is
 * clicked.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class LoadFragmentCloseListener implements OnTitleBarBackListener{
    final LoadFragmentActivity activity;
    LoadFragmentCloseListener(LoadFragmentActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBackClick() {
        activity.finish();

    }
}
