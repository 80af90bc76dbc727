/*
 * Finishes a collect request: when the new collection record saves, the drug item is marked
 * collected and a success toast shows.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;

class CollectSaveCallback implements com.parse.SaveCallback {
      final CollectToggleCallback owner;
      CollectSaveCallback(CollectToggleCallback owner){
      this.owner = owner; }
      @Override
      public void done(ParseException throwable) {
        onCollectDone((com.parse.ParseException)throwable);
      }
      public void onCollectDone(com.parse.ParseException ee) {
        if (ee == null) {
          owner.item.setCollected(true);
          owner.activity.showToast("收藏成功！");
        } else {
          // On failure the collected flag is left unchanged and the user is asked to retry.
          owner.activity.showToast("收藏失败!请重试!");
        }
      }
    }
