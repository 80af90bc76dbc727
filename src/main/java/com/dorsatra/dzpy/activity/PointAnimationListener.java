/*
 * Links the sign view's animation to the points display: the view becomes visible when the
 * animation starts, and when it ends the counter runs up to the activity's points value.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.view.animation.Animation;

class PointAnimationListener implements Animation.AnimationListener {
    final PointActivity activity;

    PointAnimationListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.signView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Points is read when the animation ends, so a total stored by PointFetchCallback before
        // that moment is the one shown.
        activity.pointCountText.startCount(activity.points);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
