/*
 * Holds the views of one member cell: the name text, the avatar and the delete badge. They are
 * looked up once from the inflated layout so the adapter can bind them without repeated
 * findViewById calls. It also keeps a reference to its adapter.
 */
package com.dorsatra.dzpy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.CircleImageView;

class MemberViewHolder extends RecyclerView.ViewHolder {
    final MemberManagerAdapter adapter;
    public TextView nameView;
    public CircleImageView avatarView;
    public CircleImageView badgeView;

    public MemberViewHolder(MemberManagerAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        nameView = (TextView) v.findViewById(R.id.name_txt);
        avatarView = (CircleImageView) v.findViewById(R.id.thumb_img);
        badgeView = (CircleImageView) v.findViewById(R.id.del_img);
    }
}
