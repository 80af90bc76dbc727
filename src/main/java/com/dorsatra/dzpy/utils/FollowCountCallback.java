package com.dorsatra.dzpy.utils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

/**
 * After the follow is saved, increments the followed topic's followNum and saves it in the
 * background. Success is reported without waiting for that count save.
 */
final class FollowCountCallback implements SaveCallback {
  
  final ParseObject object;
  final ResultCallback callback;
  
  FollowCountCallback(ParseObject object, ResultCallback callback) {
    this.object = object;
    this.callback = callback;
  }
  
  @Override
  public void done(ParseException ex) {
    if (ex == null) {
      object.increment("followNum");
      object.saveInBackground();
      callback.onSuccess("关注成功!");
    } else {
      callback.onFailure(ex);
    }
  }
  
}
