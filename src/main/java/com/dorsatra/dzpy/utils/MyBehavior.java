/*
 * CoordinatorLayout behavior that fades its child view out and in as the view moves. Any ImageView
 * sibling is treated as a dependency, so its changes trigger onDependentViewChanged. The fade
 * state depends on the animating flag and on the child's exact alpha.
 */
package com.dorsatra.dzpy.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyBehavior extends CoordinatorLayout.Behavior {


    boolean animating;

    public MyBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                     View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every nested scroll, on either axis.
        return true;
    }

    // fades the child out near the top and back in further down
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // While a fade runs, further changes are ignored; the flag is set below and
        // BehaviorAnimationEndListener receives this behavior.
        if (animating) {
            return super.onDependentViewChanged(parent, child, dependency);
        }

        // Fires only from full opacity, e.g. top 20 with alpha 1 fades out over 500 ms; a partly
        // faded view does not start a new fade.
        if (child.getTop() < 30 && child.getAlpha() == 1) {
            animating = true;
            ObjectAnimator oa = ObjectAnimator.ofFloat(child, "alpha", 1, 0).setDuration(500);
            oa.addListener(new BehaviorAnimationEndListener(this));
            oa.start();

        }

        // The 30 to 60 pixel gap means a top of 45 starts no fade in either direction, so small
        // movements near one edge do not flip the child back and forth.
        if (child.getTop() > 60 && child.getAlpha() == 0) {
            animating = true;
            ObjectAnimator oa = ObjectAnimator.ofFloat(child, "alpha", 0, 1).setDuration(500);
            oa.addListener(new BehaviorAnimationEndListener(this));
            oa.start();
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

        // Every ImageView sibling counts as a dependency; any other view type does not.
        if (dependency instanceof ImageView) {
            return true;
        }

        return false;
    }

}
