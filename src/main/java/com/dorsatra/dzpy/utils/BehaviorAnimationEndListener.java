package com.dorsatra.dzpy.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends MyBehavior's fade (in or out): once the animation is over, a new fade may start.
 */
class BehaviorAnimationEndListener extends AnimatorListenerAdapter {
    final MyBehavior behavior;

    BehaviorAnimationEndListener(MyBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.animating = false;
    }
}
