/*
 * When the show animation starts, this makes the category column visible and places both the
 * column and the drug container one column width to the left. The animation therefore begins with
 * the column fully left of its parent's origin. animating stays true until the end, which makes
 * CategoryBackListener ignore back presses meanwhile.
 */
package com.dorsatra.dzpy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;

class CategoryBarShowListener extends AnimatorListenerAdapter {
    final CategoryBarActivity activity;

    CategoryBarShowListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.categoryList.setVisibility(View.VISIBLE);
        ViewCompat.setTranslationX(activity.drugListContainer, -1 * activity.categoryList.getWidth());
        ViewCompat.setX(activity.categoryList, -1 * activity.categoryList.getWidth());
        activity.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.animating = false;
    }


}
