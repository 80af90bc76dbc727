/*
 * Finishes the brand introduction screen when the title bar's back action fires, without saving or
 * setting a result.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class BrandIntroduceBackListener implements OnTitleBarBackListener {
    final BrandIntroduceActivity activity;

    BrandIntroduceBackListener(BrandIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
