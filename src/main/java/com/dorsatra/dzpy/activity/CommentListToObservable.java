/*
 * Flattens a fetched list of comments into an Rx stream of single comments, so each one can pass
 * through a per-item step such as CommentLikeChecker.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class CommentListToObservable implements Func1<List<DrugComment>, Observable<DrugComment>> {
    final CommentListActivity activity;

    CommentListToObservable(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<DrugComment> call(List<DrugComment> comments) {
        return Observable.from(comments);
    }
}
