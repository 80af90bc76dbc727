/*
 * Applies each frame of an animated integer offset in the same way as the closing listener. The
 * category column's x and the drug container's translation follow the value, and the drug list is
 * two thirds of the screen plus the value. The sub-category list width is -2 times the value.
 * activity.scale rises linearly from 1.0 to 1.5, and redrawing the sub adapter makes its rows grow
 * each frame.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

import com.dorsatra.dzpy.utils.UiHelper;

class CategoryBarOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CategoryBarActivity activity;

    CategoryBarOpenUpdateListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        ViewCompat.setX(activity.categoryList, value);
        // For example, on a 1080 px wide screen with a value of -200, the drug list is 720 - 200 =
        // 520 wide and the sub list is 400 wide.
        activity.drugList.getLayoutParams().width = UiHelper.getInstance().getScreenWidth(activity.getActivity()) / 3 * 2 + value;
        activity.drugList.requestLayout();
        activity.subCategoryList.getLayoutParams().width = value * -2;
        activity.subCategoryList.requestLayout();
        ViewCompat.setTranslationX(activity.drugListContainer, value);
        activity.scale = (float) (1.0 + 0.5 * fraction);
        activity.subAdapter.notifyDataSetChanged();
    }
}
