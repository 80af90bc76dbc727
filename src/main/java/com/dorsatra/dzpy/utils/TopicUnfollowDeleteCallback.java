package com.dorsatra.dzpy.utils;

import com.parse.DeleteCallback;
import com.parse.ParseException;

/**
 * After the topic follow is deleted, followNum is lowered by one on the topic object only; the
 * topic is not saved here.
 */
class TopicUnfollowDeleteCallback implements DeleteCallback {
  
  final TopicFollowListener parent;
  
  TopicUnfollowDeleteCallback(TopicFollowListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void done(ParseException ex) {
    if (parent.callback != null) {
      if (ex == null) {
        parent.topic.increment("followNum", -1);
        parent.callback.onSuccess("取消关注!");
      } else {
        parent.callback.onFailure(ex);
      }
    }
  }
}
