/*
 * Handles a click on one row's comment button in OverseaCommentAdapter, opening the comment form
 * for that row's order product.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.OrderProduct;

class CommentClickListener implements android.view.View.OnClickListener {
    final int position;

    final OverseaCommentAdapter adapter;

    CommentClickListener(OverseaCommentAdapter overseacommentadapter, int i) {
        adapter = overseacommentadapter;
        position = i;
    }

    public void onClick(View view) {
        // Items that already hold a "comment" object ignore the click, so a row already commented
        // opens nothing.
        if (adapter.data.get(position).getParseObject("comment") == null)
            CommentCommitActivity.start(adapter.context, (OrderProduct)adapter.data.get(position));
    }
}
