/*
 * Adapts a plain ParseObject query to FollowListener: a found object gives (object, true), and not
 * found or failed gives (null, false), so errors read as not followed.
 */
package com.dorsatra.dzpy.utils;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

final class ObjectQueryCallback implements GetCallback<ParseObject> {
  
  final FollowListener listener;
  
  ObjectQueryCallback(FollowListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void done(ParseObject ob, ParseException ex) {
    if (ob != null) {
      listener.onFollowResult(ob, true);
    } else {
      listener.onFollowResult(null, false);
    }
  }
}
