/*
 * Passes a Parse cloud function's String result to a ResultCallback: an error goes to onFailure,
 * otherwise the string goes to onSuccess.
 */
package com.dorsatra.dzpy.utils;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class FunctionResultCallback implements FunctionCallback<String> {
  
  final ResultCallback callback;
  
  FunctionResultCallback(ResultCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void done(String obj, ParseException ex) {
    if (ex != null) { callback.onFailure(ex); } else {
      callback.onSuccess(obj);
    }
  }
}
