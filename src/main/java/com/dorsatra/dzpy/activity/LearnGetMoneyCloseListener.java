/*
 * Closes the screen by finishing its activity when the title bar back button is clicked.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class LearnGetMoneyCloseListener implements OnTitleBarBackListener{
    final LearnGetMoneyActivity activity;
    LearnGetMoneyCloseListener(LearnGetMoneyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBackClick() {
        activity.finish();
    }
}
