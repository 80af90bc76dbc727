package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.CircleItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * Adds user to the follower relation of the found object, or creates a "PYFollow" when none was
 * found. A failed query other than a missing row goes to the callback's onFailure. The new
 * object's "user" is the current user, not the followed one.
 */
final class CircleFollowQueryCallback implements GetCallback<ParseObject> {
  
  final ParseUser user;
  final CircleItem circle;
  final ResultCallback callback;
  
  CircleFollowQueryCallback(ParseUser user, CircleItem circle,
      ResultCallback callback) {
    this.user = user;
    this.circle = circle;
    this.callback = callback;
  }
  
  @Override
  public void done(ParseObject ob, ParseException ex) {
    if (ob != null) {
      ob.getRelation("follower").add(user);
      ob.saveInBackground(new CircleFollowSaveCallback(this));
    } else if (ex != null && ex.getCode() != ParseException.OBJECT_NOT_FOUND) {
      callback.onFailure(ex);
    } else {
      ob = ParseObject.create("PYFollow");
      ob.getRelation("follower").add(user);
      ob.put("user", ParseUser.getCurrentUser());
      ob.saveInBackground(new CircleFollowCreateCallback(this));
    }
  }
}
