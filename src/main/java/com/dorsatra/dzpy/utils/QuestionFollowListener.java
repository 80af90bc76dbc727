/*
 * Completes a question follow toggle from whether a follow was found. follow true asks to
 * unfollow. follow false with nothing found calls FollowHelper.followQuestion. A state that
 * already matches is reported as success without a write.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.QuestionItem;
import com.parse.ParseObject;
import com.parse.ParseUser;

final class QuestionFollowListener implements FollowListener {
  
  final boolean follow;
  final QuestionItem item;
  final ResultCallback callback;
  
  QuestionFollowListener(boolean follow, QuestionItem item,
      ResultCallback callback) {
    this.follow = follow;
    this.item = item;
    this.callback = callback;
  }
  
  @Override
  public void onFollowResult(ParseObject ob, boolean followed) {
      if (followed) {
        if (follow) {
          if (ob != null) {
            // ob only gates this step. The relation edited is the question's own, and the current
            // user is removed.
            item.getRelation("follower").remove(ParseUser.getCurrentUser());
            item.saveInBackground(new QuestionUnfollowSaveCallback(this));
          }
        } else {
          if (callback != null) { callback.onSuccess("关注成功!"); }
        }
      } else {
        if (follow) {
          if (callback != null) { callback.onSuccess("取消关注!"); }
        } else {
          if (callback != null) { FollowHelper.followQuestion(item, callback); }
        }
      }
  }
}
