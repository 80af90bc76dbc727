/*
 * RecyclerView adapter over the activity's members list that shows each member's nickname and
 * avatar and drives delete mode. Binding attaches a throttled click listener that asks to delete
 * that member and a long-press listener that enters delete mode. The activity's deleteMode and
 * selectable flags decide whether a row shakes, hides its badge or shows it.
 */
package com.dorsatra.dzpy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;

/**
 * Adapter to display all the member faces.
 */
class MemberManagerAdapter extends RecyclerView.Adapter {
    final MemberManagerActivity activity;

    MemberManagerAdapter(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MemberViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_channel, parent, false);
        return new MemberViewHolder(this, v);
    }

    /**
     * Three states are checked in order. deleteMode without selectable starts the shake animation,
     * whose listener sets selectable and reveals the badge when it ends. With deleteMode off, any
     * animation stops and the badge is hidden. deleteMode with selectable shows the badge
     * directly.
     */
    public void bindHolder(final MemberViewHolder holder, final int position) {
        holder.nameView.setText(activity.members.get(position).getString("nickname"));
        ImageUtils.displayStoredImage(activity.members.get(position).getString("avatar"), holder.avatarView, true);

        // A new listener is made on every bind, so the captured position matches the row just
        // bound.
        holder.avatarView.setOnClickListener(new MemberItemClickListener(this, position));

        holder.avatarView.setOnLongClickListener(new MemberItemLongClickListener(this));

        if (activity.deleteMode && !activity.selectable) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
            animation.setAnimationListener(new ItemAnimationListener(this, holder));
            holder.avatarView.startAnimation(animation);
        } else if (!activity.deleteMode) {
            holder.avatarView.clearAnimation();
            holder.badgeView.setVisibility(View.GONE);
        } else if (activity.selectable) {
            holder.badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return activity.members.size();
    }
}
