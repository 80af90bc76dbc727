/*
 * Ends a CurePeopleView flip by clearing the view's animating flag when the closing rotation
 * finishes, reaching the view through the CurePeopleFlipListener that created it.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndListener extends AnimatorListenerAdapter {
    final CurePeopleFlipListener parent;

    FlipEndListener(CurePeopleFlipListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        //翻转结束不在动画执行中
        parent.view.animating = false;
    }
}
