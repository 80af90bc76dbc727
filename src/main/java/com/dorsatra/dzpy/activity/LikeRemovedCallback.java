/*
 * Finishes removing a like. The like icon is re-enabled whatever the outcome. Only on success is
 * the feed's likeNum decremented and saved, the icon switched to like_off and the displayed count
 * lowered.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class LikeRemovedCallback implements DeleteCallback {
    final LikeToggleCallback parent;

    LikeRemovedCallback(LikeToggleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onLikeRemoved(throwable);
    }

    public void onLikeRemoved(ParseException e) {
        int likeNum = 0;
        parent.activity.likeIcon.setEnabled(true);
        if (e == null) {
            FeedDetailActivity.feedItem.increment("likeNum", -1);
            FeedDetailActivity.feedItem.saveInBackground();
            parent.activity.likeIcon.setImageResource(R.drawable.like_off);
            try {
                likeNum = Integer.parseInt(parent.activity.likeCountView.getText().toString());
                // The displayed count never drops below zero: "3" becomes 2, "0" stays 0, and
                // unparseable text shows 0.
                if (likeNum != 0) {
                    likeNum--;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            parent.activity.likeCountView.setText("" + likeNum);
            parent.activity.likeTab.setText("赞 " + likeNum);
        }
    }
}
