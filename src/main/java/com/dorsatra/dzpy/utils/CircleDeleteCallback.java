package com.dorsatra.dzpy.utils;

import com.parse.DeleteCallback;
import com.parse.ParseException;

/**
 * After the follow object is deleted, the circle's follow count drops by one and that call reports
 * success. With a null callback nothing runs, not even the decrement.
 */
class CircleDeleteCallback implements DeleteCallback {
  
  final CircleFollowListener parent;
  
  CircleDeleteCallback(CircleFollowListener parent) {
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
