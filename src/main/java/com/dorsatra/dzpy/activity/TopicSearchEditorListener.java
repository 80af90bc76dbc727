/*
 * Starts a new topic search from the search box when the keyboard search action or the enter key
 * fires. It saves the entered text as the activity's keyword and loads from page 0.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TopicSearchEditorListener implements TextView.OnEditorActionListener {
    final TopicActivity activity;

    TopicSearchEditorListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME search action or the enter key
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // Returning true for these events consumes the action, so the editor does no default
            // handling.
            handled = true;
            if (!TextUtils.isEmpty(this.activity.searchInput.getText().toString())) {
                this.activity.keyword = this.activity.searchInput.getText().toString();
            } else {
                // An empty box sets the keyword to an empty string, which later load-more and
                // refresh calls then reuse.
                this.activity.keyword = "";
            }
            this.activity.page = 0;
            this.activity.loadTopics(this.activity.keyword);
        }
        return handled;
    }
}
