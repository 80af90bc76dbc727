package com.dorsatra.dzpy.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Comment box of the post detail: the send button is enabled only while the box holds text.
 */
class CommentTextWatcher implements TextWatcher {
    final FeedDetailActivity activity;

    CommentTextWatcher(FeedDetailActivity activity) {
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
        if (activity.sendButton != null) {
            activity.sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
