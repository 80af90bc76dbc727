/*
 * Listens to the shake animation started on a member avatar in delete mode. When it ends, it shows
 * that row's delete badge and sets the activity's selectable flag, so later binds show the badge
 * instead of shaking again.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.view.animation.Animation;

class ItemAnimationListener implements Animation.AnimationListener {
    final MemberManagerAdapter adapter;
    final MemberViewHolder holder;

    ItemAnimationListener(MemberManagerAdapter adapter, MemberViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.badgeView.setVisibility(View.VISIBLE);
        adapter.activity.selectable = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
