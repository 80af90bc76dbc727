/*
 * Runs after the user was added to the follower relation of an existing row. It follows the same
 * path as the create case: success sends the "关注了您" message and increments the circle's count by
 * one, and failure goes to onFailure. parent.callback must be set.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class CircleFollowSaveCallback implements SaveCallback {
  
  final CircleFollowQueryCallback parent;
  
  CircleFollowSaveCallback(CircleFollowQueryCallback parent) {
    this.parent = parent;
  }
  
  @Override
  public void done(ParseException ex) {
    if (ex == null) {
      ParseMessage.registerMessage(parent.user,
          ParseUser.getCurrentUser().getString("nickname") + "关注了您",
          parent.user.getObjectId(), "follow", "");
      FollowHelper.incCircleFollowNumber(parent.user, parent.circle, 1,
          parent.callback);
    } else {
      parent.callback.onFailure(ex);
    }
  }
  
}
