/*
 * Handles title-bar back on the category screen. While an animation runs the press is ignored. If
 * the sub-category list is shown, it is hidden through slideIn; otherwise the screen finishes.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CategoryBackListener implements OnTitleBarBackListener {
    final CategoryBarActivity activity;

    CategoryBackListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (!activity.animating) {
            if (activity.listShown) {
                activity.listShown = false;
                activity.slideIn();
            } else {
                activity.finish();
            }
        }
    }
}
