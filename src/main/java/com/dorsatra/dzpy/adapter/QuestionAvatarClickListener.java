/*
 * Opens the profile screen of a question's author when the avatar is tapped; QuestionListAdapter
 * attaches it only when the question has a user.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.model.QuestionItem;

class QuestionAvatarClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionItem item;

    QuestionAvatarClickListener(QuestionListAdapter questionListAdapter, QuestionItem questionItem) {
        this.adapter = questionListAdapter;
        this.item = questionItem;
    }

    @Override
    public void onClick(View v) {
        PersonInfoActivity.start(adapter.context, item.getUser());
    }
}
