/*
 * Tracks a KayView toggle animation. On start it sets locked and scrollConsumed; on end it flips
 * state, notifies the listener if one is set, and clears both flags. On cancel it clears the flags
 * without changing state.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;

class KayAnimatorListener implements Animator.AnimatorListener {//动画监听器
    final KayView view;//其宿主的引用

    KayAnimatorListener(KayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation leaves state unchanged, so no toggle is reported.
        view.scrollConsumed = false;
        view.locked = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        //动画结束后对view自身所持有的状态置为相反状态
        view.state = !view.state;
        // state is flipped before the callback, so the listener gets the new value.
        if (view.listener != null) view.listener.onToggle(view.state);
        view.scrollConsumed = false;
        view.locked = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.locked = true;
        view.scrollConsumed = true;
    }
}
