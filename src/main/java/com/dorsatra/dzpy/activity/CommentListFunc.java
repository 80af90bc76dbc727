package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;

import java.util.List;

/**
 * Hands the whole list unchanged to rx.Observable.from and returns its result.
 */
class CommentListFunc implements rx.functions.Func1<List<DrugComment>,rx.Observable<DrugComment>> {
  final DrugDetailActivity activity;
  CommentListFunc(DrugDetailActivity activity){
  this.activity = activity; }
  @Override
  public rx.Observable<DrugComment> call(final List<DrugComment> comments){
      return rx.Observable.from(comments);
  }
}
