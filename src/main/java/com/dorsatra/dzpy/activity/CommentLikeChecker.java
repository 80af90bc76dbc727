/*
 * Marks a comment as liked or not by the signed-in user, as a per-item mapping step in an Rx chain
 * over comments.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.functions.Func1;

class CommentLikeChecker implements Func1<DrugComment, DrugComment> {
    final CommentListActivity activity;

    CommentLikeChecker(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public DrugComment call(DrugComment comment) {
        // Counts the like records that match this comment and the current user; any count above
        // zero means liked. count is a blocking network call, so this step must run off the main
        // thread.
        ParseQuery query = new ParseQuery("PYDrugCommentLike");
        query.whereEqualTo("comment", comment);
        if (ParseUser.getCurrentUser() != null) {
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            try {
                if (query.count() == 0) {
                    comment.setLiked(false);
                } else {
                    comment.setLiked(true);
                }
            } catch (ParseException ex) {
                rx.exceptions.Exceptions.propagate(ex);
            }
        } else {
            // A signed-out user is treated as not liking the comment, and no query is sent.
            comment.setLiked(false);
        }
        return comment;
    }
}
