/*
 * Applies each frame of an animated integer offset. The category column's x and the drug
 * container's translation follow the value, the drug list's width is two thirds of the screen plus
 * the value, and the sub-category list's width is -2 times the value. activity.scale falls
 * linearly from 1.5 to 1.0 over the run. The sub adapter is then redrawn so that its rows, whose
 * height is scrollOffset times scale, shrink each frame.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

import com.dorsatra.dzpy.utils.UiHelper;

class CategoryBarCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CategoryBarActivity activity;

    CategoryBarCloseUpdateListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        ViewCompat.setX(activity.categoryList, value);
        ViewCompat.setTranslationX(activity.drugListContainer, value);
        // For example, on a 1080 px wide screen with a value of -100, 1080 / 3 * 2 is 720, so the
        // drug list is 620 wide and the sub list is 200 wide.
        activity.drugList.getLayoutParams().width = UiHelper.getInstance().getScreenWidth(activity.getActivity()) / 3 * 2 + value;
        activity.drugList.requestLayout();
        activity.subCategoryList.getLayoutParams().width = value * -2;
        activity.subCategoryList.requestLayout();
        activity.scale = (float) (1.5 - 0.5 * fraction);
        activity.subAdapter.notifyDataSetChanged();
    }
}
