/*
 * Opens the reply screen for one comment when its list row is tapped, launching it from the
 * context the adapter's activity returns through getActivity.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugComment;

class CommentItemClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final DrugComment comment;

    CommentItemClickListener(CommentListAdapter adapter, DrugComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ReplyActivity.start(adapter.activity.getActivity(), comment);
    }
}
