/*
 * Runs after a new PYFeedLike has been saved. On success it notifies the author, marks the item
 * liked, increments likeNum and saves the item, redraws the list and pulses the icon.
 */
package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.utils.ScaleAnimator;
import com.parse.ParseException;
import com.parse.SaveCallback;

class LikeSaveCallback implements SaveCallback {
    final LikeQueryCallback likeListener;

    LikeSaveCallback(LikeQueryCallback likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void done(ParseException e) {
        onLikeSaved(e);
    }

    public void onLikeSaved(ParseException e) {
        // Re-enabled before the error check, so a failed save does not leave the icon disabled.
        this.likeListener.view.setEnabled(true);
        if (e == null) {
            ParseMessage.registerMessage(this.likeListener.item.getUser(), "赞了您的帖子", this.likeListener.item.getObjectId(), "feedLike", "");
            this.likeListener.item.setLike(true);
            this.likeListener.item.increment("likeNum");
            this.likeListener.item.saveInBackground();
            this.likeListener.adapter.notifyDataSetChanged();
            ScaleAnimator.animateScalePulse(this.likeListener.view, 500);
        }
    }
}
