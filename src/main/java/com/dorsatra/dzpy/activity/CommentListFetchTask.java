/*
 * Wraps a prepared Parse query as a Callable so the comment list can be fetched from an Rx source;
 * call runs the query synchronously.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.Callable;

class CommentListFetchTask implements Callable<List<DrugComment>> {
    final CommentListActivity activity;
    final ParseQuery query;

    CommentListFetchTask(CommentListActivity activity, ParseQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public List<DrugComment> call() throws ParseException {
        return fetchComments();
    }

    public List<DrugComment> fetchComments() throws ParseException {
        // Blocks until the server answers; a failure reaches the caller as ParseException.
        return (List<DrugComment>) query.find();
    }

}
