/*
 * Closes the introductions screen by finishing its activity whenever the title bar back button is
 * clicked.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class IntroductionsCloseListener implements OnTitleBarBackListener{
    final IntroductionsActivity activity;
    IntroductionsCloseListener(IntroductionsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBackClick() {
        activity.finish();
    }
}
