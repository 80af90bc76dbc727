/*
 * Rx mapping step that turns a list of image keys into a saved product comment. The comment is
 * filled from the comment activity's text box, its rating bar progress and the current Parse user.
 * It is saved with a blocking call, then stored under "comment" on the activity's static product
 * object, which is saved too, so it belongs on a background scheduler.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ProductCommentItem;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class CommentItemCreator implements rx.functions.Func1<List<String>, ProductCommentItem> {

    final CommentCommitActivity activity;

    CommentItemCreator(CommentCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public ProductCommentItem call(List<String> images) {

        ProductCommentItem commentItem = ProductCommentItem.createItem();

        // A null or empty list leaves the comment without an images field instead of storing an
        // empty list.
        if (images != null && images.size() > 0) {
            commentItem.setImages(images);
        }

        commentItem.setUser(ParseUser.getCurrentUser());

        commentItem.setContent(activity.contentEdit.getEditableText().toString());

        commentItem.setScore(activity.ratingBar.getProgress());

        commentItem.setProduct(CommentCommitActivity.product.getProduct());

        try {

            commentItem.save();

            CommentCommitActivity.product.put("comment", commentItem);

            CommentCommitActivity.product.save();

        } catch (ParseException exception) {
            // propagate rethrows the checked Parse failure as an unchecked exception. A failed
            // save therefore ends in the subscriber's error path rather than returning the item.
            rx.exceptions.Exceptions.propagate(exception);
        }

        return commentItem;
    }

}
