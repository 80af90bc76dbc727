/*
 * Marks one comment as liked or not by the current user, for use as a map step in an RxJava
 * comment stream.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;

class CommentLikedStatusFunc implements rx.functions.Func1<DrugComment,DrugComment> {
  final DrugDetailActivity activity;
  CommentLikedStatusFunc(DrugDetailActivity activity){
  this.activity = activity; }
  @Override
  public DrugComment call(final DrugComment comment) {
    // check likes
    com.parse.ParseQuery likeQuery = new com.parse.ParseQuery("PYDrugCommentLike");
    likeQuery.whereEqualTo("comment", comment);
    if(com.parse.ParseUser.getCurrentUser()!=null) {
      likeQuery.whereEqualTo("user", com.parse.ParseUser.getCurrentUser());
      try {
        // count() blocks until the server answers; any count above zero, such as 1, means liked.
        int likes = likeQuery.count();
        if (likes == 0) {
          comment.setLiked(false);
        } else {
          comment.setLiked(true);
        }
      } catch (com.parse.ParseException ee) {
        // propagate rethrows the ParseException wrapped in a RuntimeException, so the stream
        // errors instead of emitting the comment.
        rx.exceptions.Exceptions.propagate(ee);
      }
    } else {
        comment.setLiked(false);
    }
    return comment;
  }
}
