/*
 * Keeps animating true from the start to the end of the hide animation, so CategoryBackListener
 * ignores back presses in between. At the end it sets the category column GONE and resets the drug
 * container's translation to 0, so the container sits at its laid-out position.
 */
package com.dorsatra.dzpy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;

class CategoryBarHideListener extends AnimatorListenerAdapter {
    final CategoryBarActivity activity;

    CategoryBarHideListener(CategoryBarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewCompat.setTranslationX(activity.drugListContainer, 0.0F);
        activity.categoryList.setVisibility(View.GONE);
        activity.animating = false;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.animating = true;
    }


}
