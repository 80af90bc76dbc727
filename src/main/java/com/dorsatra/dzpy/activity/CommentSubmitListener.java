/*
 * Builds a PYFeedComment from the current user, the typed text and the static feed in
 * FeedDetailActivity. It shows a loading dialog and saves the comment in the background.
 * CommentSavedCallback then dismisses the dialog and updates the screen.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CommentSubmitListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    CommentSubmitListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent unless checkLoginOrRedirect returns false and the input has at least one
        // character; whitespace-only text still passes.
        if (!CommonUtils.checkLoginOrRedirect(activity.getActivity()) && !TextUtils.isEmpty(activity.commentInput.getText().toString())) {
            Dialog dialog = UiHelper.getInstance().createLoadingDialog(activity.getActivity());
            dialog.show();
            ParseObject commentItem = new ParseObject("PYFeedComment");
            commentItem.put("user", ParseUser.getCurrentUser());
            commentItem.put("content", activity.commentInput.getText().toString());
            commentItem.put("feed", FeedDetailActivity.feedItem);
            commentItem.saveInBackground(new CommentSavedCallback(this, dialog, commentItem));
        }
    }
}
