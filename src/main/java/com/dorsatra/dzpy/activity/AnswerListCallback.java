/*
 * Receives one page of answers for AnswerDetailActivity and merges it into the activity's list.
 * Page 0 first clears the list and shows the empty view when nothing came back. pageNum is then
 * advanced so the next load asks for the following page. When a keyword is set, the answer with
 * that objectId is dropped from the page before the page is added. A failed query changes nothing.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class AnswerListCallback implements FindCallback<ParseObject> {
    final AnswerDetailActivity activity;
    final String keyword;

    AnswerListCallback(AnswerDetailActivity answerDetailActivity, String keyword) {
        activity = answerDetailActivity;
        this.keyword = keyword;
    }

    @Override
    public void done(List<ParseObject> result, ParseException t) {
        onAnswersLoaded(result, t);
    }

    public void onAnswersLoaded(List<ParseObject> answers, ParseException exception) {
        if (exception == null) {
            if (activity.pageNum == 0) {
                if (answers.isEmpty() && activity.emptyView != null)
                    activity.emptyView.setVisibility(View.VISIBLE);
                activity.answers.clear();
            } else if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.pageNum++;
            // A page shorter than 10 is taken as the last one, so the load-more footer is turned
            // off. For example, 7 results end paging, while exactly 10 keeps the footer on.
            if (answers.size() < 10) {
                activity.adapter.setFooterEnabled(false);
            }
            if (!TextUtils.isEmpty(keyword)) {
                for (ParseObject answer : answers) {
                    // Only the first match is removed. The break also stops the for-each loop from
                    // iterating further over a list it has just modified.
                    if (answer.getObjectId().equals(keyword)) {
                        answers.remove(answer);
                        break;
                    }
                }
                activity.adapter.addAll(answers);
            } else {
                activity.relatedLabel.setText("相关回答");
                activity.adapter.addAll(answers);
            }
            activity.adapter.notifyDataSetChanged();
            activity.updateRelatedLabel();
        }
    }
}
