package com.dorsatra.dzpy.utils;

import com.parse.DeleteCallback;
import com.parse.ParseException;

/**
 * After the topic follow is deleted, the topic's followNum is lowered by one and the topic saved.
 */
class TopicUnfollowDeleteCallback implements DeleteCallback {
  
  final TopicFollowListener parent;
  
  TopicUnfollowDeleteCallback(TopicFollowListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void done(ParseException ex) {
    if (ex == null) {
      parent.topic.increment("followNum", -1);
      parent.topic.saveInBackground();
      if (parent.callback != null) {
        parent.callback.onSuccess("取消关注!");
      }
    } else if (parent.callback != null) {
      parent.callback.onFailure(ex);
    }
  }
}
