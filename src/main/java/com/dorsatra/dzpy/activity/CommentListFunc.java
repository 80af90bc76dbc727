package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;

import java.util.List;

/**
 * Hands the whole list unchanged to e.a_2.a and returns its result.
 */
class CommentListFunc implements e.c.d_2<List<DrugComment>,e.a_2<DrugComment>> {
  final DrugDetailActivity activity;
  CommentListFunc(DrugDetailActivity activity){
  this.activity = activity; }
  @Override
  public e.a_2<DrugComment> a(final List<DrugComment> comments){
      return e.a_2.a(comments);
  }
}
