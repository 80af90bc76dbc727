/*
 * After a Parse fetch, refreshes the user info on the activity reached through the owning
 * runnable's parent; on error nothing happens, and the fetched object is never read.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class ReloadAfterSaveCallback implements GetCallback<ParseObject> {
  final BindSuccessRunnable owner;
  ReloadAfterSaveCallback(BindSuccessRunnable owner){
  this.owner = owner; }
  @Override
  public void done(ParseObject o, ParseException throwable) {
    onResult(o,throwable);
  }
  public void onResult(ParseObject object, ParseException e) {
    if (e == null) {
      owner.parent.activity.refreshUserInfo();
    }
  }
  }
