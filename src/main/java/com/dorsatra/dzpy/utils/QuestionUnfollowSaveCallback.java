/*
 * Reports the question unfollow save: success gives "取消关注!", and failure passes on the exception.
 * It expects parent.callback to be set.
 */
package com.dorsatra.dzpy.utils;

import com.parse.ParseException;
import com.parse.SaveCallback;

class QuestionUnfollowSaveCallback implements SaveCallback {
    
    final QuestionFollowListener parent;
    
    QuestionUnfollowSaveCallback(QuestionFollowListener parent) {
      this.parent = parent;
    }
    
    @Override
    public void done(ParseException ex) {
      if (ex == null) {
        parent.callback.onSuccess("取消关注!");
      } else {
        parent.callback.onFailure(ex);
      }
    }
    
  }
