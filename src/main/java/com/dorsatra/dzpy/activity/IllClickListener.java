/*
 * Opens IllActivity for the disease linked to the current question, passing its illId as the value
 * extra.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class IllClickListener implements View.OnClickListener {
    final AnswerDetailActivity activity;

    IllClickListener(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), IllActivity.class);
        // This needs the question to have an ill pointer; a null result from getParseObject would
        // throw here.
        intent.putExtra("value", AnswerDetailActivity.currentQuestion.getParseObject("ill").getInt("illId"));
        activity.startActivity(intent);
    }
}
