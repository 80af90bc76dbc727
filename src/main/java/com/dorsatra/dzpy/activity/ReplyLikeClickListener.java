/*
 * Like button on the reply screen, acting on the static ReplyActivity.currentComment that the send
 * listener also uses. For a logged-in user it calls like or cancelLike, sets the liked flag, moves
 * the count by one and swaps the icon to match.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;

class ReplyLikeClickListener implements View.OnClickListener {
    final ReplyActivity activity;

    ReplyLikeClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    // Toggles the like on the current comment and updates the count shown.
    @Override
    public void onClick(View view) {
        if (!CommonUtils.checkLoginOrRedirect(this.activity)) {
            if (ReplyActivity.currentComment.isLiked()) {
                ReplyActivity.currentComment.cancelLike();
                ReplyActivity.currentComment.setLiked(false);
                // The count is adjusted locally, so unliking a comment at 5 likes shows 4.
                ReplyActivity.currentComment.setLikes(ReplyActivity.currentComment.getLikes() - 1);
                this.activity.likeIcon.setImageResource(R.drawable.ic_unliked);
            } else {
                ReplyActivity.currentComment.like();
                ReplyActivity.currentComment.setLiked(true);
                ReplyActivity.currentComment.setLikes(ReplyActivity.currentComment.getLikes() + 1);
                this.activity.likeIcon.setImageResource(R.drawable.ic_liked);
            }

            // The new count is saved with the comment, as the comment list does.
            ReplyActivity.currentComment.saveInBackground();
            // Prefixing "" turns the count into text; an int passed straight to setText would be
            // read as a string resource id.
            this.activity.headerText.setText("" + ReplyActivity.currentComment.getLikes());
        }

    }
}
