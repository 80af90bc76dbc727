package com.dorsatra.dzpy.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches AnswerDetailActivity's reply box: the submit button is enabled only while the reply
 * holds text.
 */
class ReplyTextWatcher implements TextWatcher {
    final AnswerDetailActivity activity;

    ReplyTextWatcher(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // submitView is found after this watcher is added; edits before that change nothing.
        if (activity.submitView != null) {
            activity.submitView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
