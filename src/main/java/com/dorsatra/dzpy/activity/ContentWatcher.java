package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Post text: a '#' that opens a topic brings up the topic picker (request 400, answered in
 * PostsActivity.onActivityResult); a '#' that closes one re-colours the text. A change made by
 * highlightText itself (topicFormatted) is let through once, so setText does not loop.
 */
class ContentWatcher implements TextWatcher {
    final PostsActivity activity;
    /**
     * True when the last change added text; deleting back to a '#' opens nothing.
     */
    private boolean inserted;

    ContentWatcher(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inserted = count > before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.topicFormatted) {
            activity.topicFormatted = false;
            return;
        }
        if (inserted && s.toString().endsWith("#")) {
            if (activity.hasDanglingTopic(s)) {
                activity.startActivityForResult(new Intent(activity, TopicActivity.class), activity.requestTopic);
            } else {
                activity.contentEdit.setText(activity.highlightText(s.toString()));
                activity.contentEdit.setSelection(activity.contentEdit.getText().length());
            }
        }
    }
}
