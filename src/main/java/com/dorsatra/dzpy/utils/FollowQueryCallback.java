/*
 * Adapts a FollowItem query to FollowListener. A returned item means followed; anything else,
 * including a query error, is reported as (null, false), so the listener never sees failures.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.model.FollowItem;
import com.parse.GetCallback;
import com.parse.ParseException;

final class FollowQueryCallback implements GetCallback<FollowItem> {
  
  final FollowListener listener;
  
  FollowQueryCallback(FollowListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void done(FollowItem ob, ParseException ex) {
    if (ob != null) {
      listener.onFollowResult(ob, true);
    } else {
      listener.onFollowResult(null, false);
    }
  }
  
}
