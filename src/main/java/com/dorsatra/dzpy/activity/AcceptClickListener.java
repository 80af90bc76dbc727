/*
 * Click handler for the accept action on one answer row. It builds the accept confirmation dialog
 * through AnswerDetailActivity, passing a confirm listener that points back to this row's adapter,
 * answer and holder, then shows the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseObject;

class AcceptClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    final ParseObject answer;
    final com.dorsatra.dzpy.adapter.ViewHolder holder;

    AcceptClickListener(AnswerAdapter answerAdapter, ParseObject answer, com.dorsatra.dzpy.adapter.ViewHolder holder) {
        adapter = answerAdapter;
        this.answer = answer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AnswerDetailActivity.openAcceptDialog(adapter.activity, new AcceptConfirmListener(this));
        adapter.activity.acceptDialog.show();
    }
}
