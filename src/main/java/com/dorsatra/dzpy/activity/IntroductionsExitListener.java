/*
 * Title bar back handler for the introductions screen; a click finishes the activity passed in at
 * construction.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class IntroductionsExitListener implements OnTitleBarBackListener{

    final IntroductionsActivity activity;
    IntroductionsExitListener(IntroductionsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBackClick() {
                activity.finish();
    }
}
