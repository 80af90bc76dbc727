package com.dorsatra.dzpy.activity.business;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.widget.CircleImageView;

/**
 * Holds the views of one group row. Every field is null until assigned.
 */
class GroupViewHolder {
    final GroupProductDetailFragment fragment;
    public View rootView;
    public TextView countText;
    public CircleImageView avatarView;
    public TextView nameText;
    public TextView priceText;
    public TextView statusText;
    GroupViewHolder(GroupProductDetailFragment fragment) {
       this.fragment = fragment;
    }
}
