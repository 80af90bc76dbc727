/*
 * Finishes adding a like: it re-enables the icon, and on success switches it to like_on, plays a
 * scale pulse, raises the displayed count and increments and saves the feed's likeNum.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ScaleAnimator;
import com.parse.ParseException;
import com.parse.SaveCallback;

class LikeSavedCallback implements SaveCallback {
    final LikeToggleCallback parent;

    LikeSavedCallback(LikeToggleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onLikeSaved(throwable);
    }

    public void onLikeSaved(ParseException e) {
        int likeNum = 0;
        parent.activity.likeIcon.setEnabled(true);
        if (e == null) {
            parent.activity.likeIcon.setImageResource(R.drawable.like_on);
            ScaleAnimator.animateScalePulse(parent.activity.likeIcon, 500);
            try {
                // Example: "7" becomes 8 in both labels; unparseable text leaves likeNum at 0, so
                // both labels show 0.
                likeNum = Integer.parseInt(parent.activity.likeCountView.getText().toString()) + 1;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            parent.activity.likeCountView.setText("" + likeNum);
            parent.activity.likeTab.setText("赞 " + likeNum);
            // 如果没出错，就+1
            FeedDetailActivity.feedItem.increment("likeNum");
            FeedDetailActivity.feedItem.saveInBackground();
        }
    }
}
