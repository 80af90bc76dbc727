package com.dorsatra.dzpy.utils;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After the unfollowed user is removed from the follower relation and saved, the circle's follow
 * count drops by one and that call reports success. With a null callback nothing runs, not even the decrement.
 */
class CircleUnfollowSaveCallback implements SaveCallback {
  
  final CircleFollowListener parent;
  
  CircleUnfollowSaveCallback(CircleFollowListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void done(ParseException ex) {
    if (parent.callback != null) {
      if (ex == null) {
        FollowHelper.incCircleFollowNumber(parent.user, parent.circle, -1,
            parent.callback);
      } else {
        parent.callback.onFailure(ex);
      }
    }
  }
}
