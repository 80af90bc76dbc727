/*
 * Completes a topic follow toggle from whether a follow record exists. Unfollowing deletes the
 * found record, and TopicUnfollowDeleteCallback lowers the count. Following when no record exists
 * goes to FollowHelper.followTopic. A state that already matches is reported as success without a
 * write.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.ParseTopic;
import com.parse.ParseObject;

final class TopicFollowListener implements FollowListener {
  
  final Boolean follow;
  final ResultCallback callback;
  final ParseTopic topic;
  
  TopicFollowListener(Boolean follow, ResultCallback callback, ParseTopic topic) {
    this.follow = follow;
    this.callback = callback;
    this.topic = topic;
  }
  
  @Override
  public void onFollowResult(ParseObject ob, boolean followed) {
    if (followed) {
      if (follow) {
        if (ob != null) {
          ob.deleteInBackground(new TopicUnfollowDeleteCallback(this));
        }
      } else {
        if (callback != null) { callback.onSuccess("关注成功!"); }
      }
    } else {
      if (follow) {
        if (callback != null) { callback.onSuccess("取消关注!"); }
      } else {
        if (callback != null) { FollowHelper.followTopic(topic, callback); }
      }
    }
  }
  
}
