/*
 * Click handler for one comment row that opens ReplyActivity for the comment it was built with. It
 * passes the fragment's context cast to Activity, so that context must be an Activity.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.ReplyActivity;
import com.dorsatra.dzpy.model.DrugComment;

class DrugCommentReplyClickListener
implements android.view.View.OnClickListener {

    final DrugComment comment;
    final DrugCommentAdapter adapter;

    DrugCommentReplyClickListener(DrugCommentAdapter adapter, DrugComment comment) {
    	this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        ReplyActivity.start((Activity)adapter.fragment.context, comment);
    }
}
