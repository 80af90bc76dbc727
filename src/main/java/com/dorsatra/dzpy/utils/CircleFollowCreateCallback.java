/*
 * Runs after a new "PYFollow" row is saved. On success it sends the followed user a message built
 * from the current user's nickname, then raises the circle's follow count by one through
 * FollowHelper, which reports to the shared callback. On failure the error goes straight to that
 * callback.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class CircleFollowCreateCallback implements SaveCallback {
  
  final CircleFollowQueryCallback parent;
  
  CircleFollowCreateCallback(CircleFollowQueryCallback parent) {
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
