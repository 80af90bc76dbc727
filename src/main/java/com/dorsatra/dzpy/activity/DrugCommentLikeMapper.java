package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Marks a drug comment as liked or not by counting PYDrugCommentLike rows that link it to the
 * current Parse user, and returns the same comment object as an Rx map step.
 */
class DrugCommentLikeMapper implements Func1<DrugComment, DrugComment> {
    final NewMessageListActivity activity;

    DrugCommentLikeMapper(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public DrugComment call(DrugComment comment) {
        ParseQuery<ParseObject> query = new ParseQuery<>("PYDrugCommentLike");
        query.whereEqualTo("comment", comment);
        // With no logged-in user no query runs and the comment is set to not liked. A count of 1
        // or more sets liked. Exceptions.propagate rethrows a ParseException unchecked, so the Rx
        // chain reports it through onError.
        if (null != ParseUser.getCurrentUser()) {
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            try {
                if (query.count() == 0) {
                    comment.setLiked(false);
                } else {
                    comment.setLiked(true);
                }
            } catch (ParseException e) {
                Exceptions.propagate(e);
            }
        } else {
            comment.setLiked(false);
        }
        return comment;
    }
}
