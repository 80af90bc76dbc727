/*
 * Toggles the current user's like on a comment and updates the row's count and icon at once,
 * before the save finishes.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.CommonUtils;

class CommentLikeClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final DrugComment comment;
    final TextView likeCountView;
    final ImageView likeIcon;

    CommentLikeClickListener(CommentListAdapter adapter, DrugComment comment, TextView likeCountView, ImageView likeIcon) {
        this.adapter = adapter;
        this.comment = comment;
        this.likeCountView = likeCountView;
        this.likeIcon = likeIcon;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect(adapter.activity)) {
            if (comment.isLiked()) {
                comment.cancelLike();
                comment.setLiked(false);
                // The shown count is worked out from the value before the change, e.g. 5 likes
                // shows 4 when unliking; the stored likeCount field is changed by the same step
                // and saved below.
                likeCountView.setText((comment.getLikes() - 1) + "");
                comment.increment("likeCount", -1);
                likeIcon.setImageResource(R.drawable.comment_like_icon);
            } else {
                comment.like();
                comment.setLiked(true);
                likeCountView.setText((comment.getLikes() + 1) + "");
                comment.increment("likeCount");
                likeIcon.setImageResource(R.drawable.comment_liked_icon);
            }
            // Saves the counter change in the background with no callback.
            comment.saveInBackground();
        }
    }
}
