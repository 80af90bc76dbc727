/*
 * When the logo exit animation ends, it finishes the welcome activity and passes 0, 0 to
 * overridePendingTransition so no extra window transition plays.
 */
package com.dorsatra.dzpy.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashReceiver receiver;

    SplashAnimationListener(SplashReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        receiver.activity.finish();
        receiver.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
