/*
 * Plain holder for the views of one group row in the detail fragment. Its public view fields start
 * null and are filled by the code that builds the row.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.widget.CircleImageView;

class GroupViewHolder {
    final GroupProductDetailFragment fragment;
    public View itemView;
    public TextView lackText;
    public CircleImageView avatarView;
    public TextView nicknameText;
    public TextView cityText;
    public TextView countdownText;
    GroupViewHolder(GroupProductDetailFragment fragment) {
       this.fragment = fragment;
    }
}
