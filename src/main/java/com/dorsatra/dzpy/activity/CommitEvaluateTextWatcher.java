package com.dorsatra.dzpy.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps CommitEvaluateActivity's hint ("还差N字") in step with the review's length.
 */
class CommitEvaluateTextWatcher implements TextWatcher {
    final CommitEvaluateActivity activity;

    CommitEvaluateTextWatcher(CommitEvaluateActivity activity) {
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
        // Counted as the submit button counts: trimmed, spaces left out.
        activity.updateHint(s.toString().trim().replace(" ", "").length());
    }
}
