package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A page of the fragment-stack activities (BaseFragmentActivity, FragmentTranslucentActivity).
 * The host calls onAnimationReady() on the page that a new one covers, onIntentReceived(data) on
 * the page shown again after a pop, and asks shouldAnimate() on back: true means the page handled
 * the press itself, so the host does not pop it.
 */
public class AnimatedFragment extends Fragment {

    /** The host, set in onAttach; null before. */
    public Context context;
    /** The host activity, set in onAttach; null before. */
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /** Another page has been pushed over this one. */
    public void onAnimationReady() {
    }

    /** This page is on top again; data is what the popped page handed back, or null. */
    public void onIntentReceived(Intent data) {
    }

    /** Whether this page consumed a back press; by default it does not, and the host pops it. */
    public boolean shouldAnimate() {
        return false;
    }
}
