/*
 * Opens the reply screen for one comment when its row in the detail page's comment list is tapped,
 * using the owning subscriber's activity as context.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugComment;

class CommentClickListener implements View.OnClickListener {
    final DrugCommentsSubscriber owner;
    final DrugComment comment;
    CommentClickListener(DrugCommentsSubscriber owner, DrugComment comment){
    this.owner = owner; this.comment = comment; }
    @Override
    public void onClick(View view) {
      ReplyActivity.start(owner.activity.getActivity(), comment);
    }
  }
