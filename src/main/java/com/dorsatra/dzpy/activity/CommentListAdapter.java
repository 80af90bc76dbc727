/*
 * Renders each drug comment as a list row with a score bar and text, the content, a relative date,
 * the author name or an anonymous label, an avatar, a like count and icon, and a reply count. It
 * wires three tap targets: the like icon to CommentLikeClickListener, the bottom bar to
 * CommentReplyClickListener and the whole row to CommentItemClickListener. Each of these reaches
 * back to the screen through the adapter's activity field.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import org.ocpsoft.prettytime.PrettyTime;

class CommentListAdapter extends BaseListAdapter<DrugComment> {
    final CommentListActivity activity;

    public CommentListAdapter(CommentListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        final DrugComment comment = data.get(position);
        // A recycled row is used as it is; every field and listener is set again below so nothing
        // from the previous comment remains.
        if (itemView == null) {
            itemView = View.inflate(activity.getApplication(), R.layout.list_item_pharmacy_comment, null);
        }
        FlexibleRatingBar ratingBar = (FlexibleRatingBar) ViewCache
                .findCachedView(itemView, R.id.rating_bar);
        ratingBar.setMax(100);
        // The score is scaled by 20 onto 0-100 but truncated rather than rounded, e.g. 4.39 gives
        // 87, while the text shows one decimal, "4.4分".
        ratingBar.setProgress((int) (comment.getTotalScore() * 20));
        TextView scoreText = (TextView) ViewCache.findCachedView(itemView, R.id.drug_score_text);
        scoreText.setText(String.format("%.1f分",
                (float) comment.getTotalScore()));

        // content
        TextView commentText = (TextView) ViewCache.findCachedView(itemView,
                R.id.rating_content);
        commentText.setText(comment.getContent());

        TextView dateText = (TextView) ViewCache.findCachedView(itemView,
                R.id.comment_date_text);
        // A new PrettyTime is made for each row and formats the creation time relative to now.
        PrettyTime p = new PrettyTime();
        dateText.setText(p.format(comment.getCreatedAt()));

        ImageView avatar = (ImageView) ViewCache.findCachedView(itemView, R.id.torso_avatar);
        // The default avatar is set first so a recycled row never keeps another user's picture
        // when this comment has none.
        avatar.setImageResource(R.drawable.torso);
        TextView nameText = (TextView) ViewCache.findCachedView(itemView, R.id.name_text);
        if (comment.isAnonymous()) {
            nameText.setText("匿名用户");
        } else {
            nameText.setText(comment.getName());
        }

        final TextView likeCount = (TextView) ViewCache.findCachedView(itemView, R.id.comment_like_count);
        final ImageView likeIcon = (ImageView) ViewCache.findCachedView(itemView, R.id.comment_like_icon);
        // The count and icon come from the comment's stored like count and its liked flag; the
        // click listener gets these same views so it can update them in place.
        likeCount.setText(comment.getLikes() + "");
        if (comment.isLiked()) {
            likeIcon.setImageResource(R.drawable.comment_liked_icon);
        } else {
            likeIcon.setImageResource(R.drawable.comment_like_icon);
        }
        likeIcon.setOnClickListener(new CommentLikeClickListener(this, comment, likeCount, likeIcon));

        if (comment.getAvatar() != null) {
            ImageUtils.displayLocalImage(comment.getAvatar(), avatar, true);
        }
        TextView replyCountText = (TextView) ViewCache.findCachedView(itemView, R.id.comment_reply_count);
        // Tapping the bottom bar opens the reply dialog, while tapping elsewhere on the row opens
        // the reply screen.
        replyCountText.setText(comment.getReplayCount() + "");
        LinearLayout bottomBar = (LinearLayout) ViewCache.findCachedView(itemView, R.id.comment_bottom_bar);
        bottomBar.setOnClickListener(new CommentReplyClickListener(this, comment));

        itemView.setOnClickListener(new CommentItemClickListener(this, comment));
        return itemView;
    }
}
