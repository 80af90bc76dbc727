/*
 * Completes a circle follow toggle once a lookup reports whether a follow exists. followFlag true
 * asks to unfollow: a found row loses the user and is saved, while no row already counts as
 * unfollowed. followFlag false reports an existing follow as success, and otherwise hands off to
 * FollowHelper.checkFollowUser.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.CircleItem;
import com.parse.ParseObject;
import com.parse.ParseUser;

final class CircleFollowListener implements FollowListener {
  
  final Boolean followFlag;
  final ParseUser user;
  final ResultCallback callback;
  final CircleItem circle;
  
  CircleFollowListener(Boolean followFlag, ParseUser user,
      ResultCallback callback, CircleItem circle) {
    this.followFlag = followFlag;
    this.user = user;
    this.callback = callback;
    this.circle = circle;
  }
  
  @Override
  public void onFollowResult(ParseObject ob, boolean followed) {
    if (followed) {
      if (followFlag) {
        if (ob != null) {
          // Only this user leaves the follower relation; the row keeps the current user's other
          // follows. The save's result reaches the callback.
          ob.getRelation("follower").remove(user);
          ob.saveInBackground(new CircleUnfollowSaveCallback(this));
        }
      } else {
        if (callback != null) {
          callback.onSuccess("关注成功!");
        }
      }
    } else {
      if (followFlag) {
        if (callback != null) {
          callback.onSuccess("取消关注!");
        }
      } else {
        if (callback != null) {
          // With a null callback this branch does nothing.
          FollowHelper.checkFollowUser(user, circle, callback);
        }
      }
    }
  }
  
}
