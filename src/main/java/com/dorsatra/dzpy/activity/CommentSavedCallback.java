/*
 * Finishes a comment save started by CommentSubmitListener. It first dismisses the loading dialog.
 * On success it shows a toast, registers a "feedComment" message to the feed's author, adds the
 * comment to the comment fragment and raises the displayed comment count. On failure it only shows
 * a toast.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class CommentSavedCallback implements SaveCallback {
    final CommentSubmitListener handler;
    final Dialog dialog;
    final ParseObject comment;
    CommentSavedCallback(CommentSubmitListener handler, Dialog dialog, ParseObject commentitem) {
        this.handler = handler;
        this.dialog = dialog;
        comment = commentitem;
    }
    @Override
    public void done(ParseException throwable) {
        onCommentSaved(throwable);
    }

    public void onCommentSaved(ParseException parseexception) {
        // i starts at 0, so if the count text does not parse, both labels are set to 0 rather than
        // the old count plus one.
        int i = 0;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (parseexception == null) {
            handler.activity.showToast("\u8BC4\u8BBA\u6210\u529F!");
            // The message text is read from the input before the input is cleared at the end of
            // this branch; clearing it earlier would register an empty message.
            ParseMessage.registerMessage(FeedDetailActivity.feedItem.getUser(), handler.activity.commentInput.getText().toString(), FeedDetailActivity.feedItem.getObjectId(), "feedComment", "");
            handler.activity.commentFragment.addComment(comment);
            try {
                // Example: a count view showing "4" gives 5, which is written to both the tab
                // label and the count view.
                i = 1 + Integer.parseInt(handler.activity.commentCountView.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            handler.activity.commentTab.setText((new StringBuilder()).append("\u8BC4\u8BBA ").append(i).toString());
            handler.activity.commentCountView.setText((new StringBuilder()).append("").append(i).toString());
            handler.activity.commentInput.setText("");
        } else {
            handler.activity.showToast("\u8BC4\u8BBA\u5931\u8D25!");
        }
    }
}
