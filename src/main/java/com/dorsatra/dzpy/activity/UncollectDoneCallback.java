/*
 * Completes the uncollect branch of CollectToggleCallback. On a successful delete it shows a
 * toast, clears the activity's cached collection record and marks the item not collected. Failures
 * are silent.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;

class UncollectDoneCallback implements com.parse.DeleteCallback {
      final CollectToggleCallback owner;
      UncollectDoneCallback(CollectToggleCallback owner){
      this.owner = owner; }
      @Override
      public void done(ParseException throwable) {
        onUncollectDone((com.parse.ParseException)throwable);
      }
      public void onUncollectDone(com.parse.ParseException e) {

        if (e == null) {
          owner.activity.showToast("取消收藏！");
          owner.activity.collectionRecord = null;
          owner.item.setCollected(false);
        }
      }
    }
