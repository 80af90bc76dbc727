/*
 * Broadcast receiver for the welcome screen. The login action opens the home screen and finishes
 * the welcome activity at once. Any other action plays a half-second fade and shrink of the logo,
 * after which SplashAnimationListener finishes the activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.dorsatra.dzpy.R;

class SplashReceiver extends BroadcastReceiver {
    final WelcomeActivity activity;

    SplashReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        if (i.getAction().equals("com.jiang.login")) {

            Intent main = new Intent(activity, HomeActivity.class);
            activity.startActivity(main);
            activity.finish();
        } else {
            AnimationSet animationSet = new AnimationSet(true);
            // fillAfter keeps the logo at its end state, hidden, instead of snapping back before
            // finish takes effect.
            animationSet.setFillAfter(true);
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);

            // Scales from full size to 0 on both axes around the view's centre, with the pivot at
            // 0.5 of its own width and height.
            ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationSet.addAnimation(aa);
            animationSet.addAnimation(sa);
            animationSet.setDuration(500);
            animationSet.setAnimationListener(new SplashAnimationListener(this));
            activity.findViewById(R.id.sm_logo).startAnimation(animationSet);
        }
    }
}
