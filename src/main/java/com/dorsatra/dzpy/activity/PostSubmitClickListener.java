/*
 * Submit button for the posts screen: empty content only shows a toast, and anything else goes to
 * PostsActivity.submitPost.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

class PostSubmitClickListener implements View.OnClickListener {
    private final PostsActivity activity;

    PostSubmitClickListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only content passes this check because the text is not trimmed.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            // Nothing is sent while the content is empty.
            activity.showToast("内容不能为空!");
        } else {
            activity.submitPost();
        }
    }
}
