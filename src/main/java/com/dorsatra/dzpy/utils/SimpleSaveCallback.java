/*
 * Reports a save: success always gives "关注成功!", and failure passes on the exception. callback must
 * be non-null.
 */
package com.dorsatra.dzpy.utils;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class SimpleSaveCallback implements SaveCallback {
  
  final ResultCallback callback;
  
  SimpleSaveCallback(ResultCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void done(ParseException ex) {
    if (ex == null) {
      callback.onSuccess("关注成功!");
    } else {
      callback.onFailure(ex);
    }
  }
  
}
