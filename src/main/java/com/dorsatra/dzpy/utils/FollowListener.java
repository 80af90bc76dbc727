/*
 * Receives a follow lookup's outcome: the found object, or null when none was found.
 */
package com.dorsatra.dzpy.utils;

import com.parse.ParseObject;

public interface FollowListener {
  public void onFollowResult(ParseObject object, boolean flag);
}
