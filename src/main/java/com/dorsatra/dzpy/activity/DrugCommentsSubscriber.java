/*
 * Renders the first comments of a drug into the detail page's comment section. onNext hides the
 * section for an empty list; otherwise it shows the section and appends one inflated row per
 * comment, up to two. Each row is wired with listeners for opening replies, liking and replying.
 * onError hides the section, and completion does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;

import java.util.List;

class DrugCommentsSubscriber extends rx.Subscriber<List<DrugComment>> {
  final DrugDetailActivity activity;
  DrugCommentsSubscriber(DrugDetailActivity activity){
  this.activity = activity; }
  @Override
  public void onCompleted() {

  }

  /**
   * Errors hide the whole section rather than showing a message.
   */
  @Override
  public void onError(Throwable e) {
    activity.commentContainer.setVisibility(View.GONE);
  }

  @Override
  public void onNext(List<DrugComment> comments) {
    // add to comment section
    if(comments.size()==0){
      activity.commentContainer.setVisibility(View.GONE);
    } else {
      activity.commentContainer.setVisibility(View.VISIBLE);
      // The total comes from the static launchDrug, not from this list, so it can exceed the rows
      // shown.
      activity.moreCommentsText.setText("查看" + DrugDetailActivity.launchDrug.getCommentCount() + "条评论");
      // Row count is min(list size, 2): five comments give two rows, one comment gives one row.
      int size = 2;
      if(comments.size()<2){
        size = comments.size();
      }

      for(int i=0; i<size; i ++){
        final DrugComment comment = comments.get(i);
        View itemView = LayoutInflater.from(activity.getApplication()).inflate(R.layout.list_item_comment,null);
        itemView.setOnClickListener(new CommentClickListener(this, comment));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        FlexibleRatingBar rating = (FlexibleRatingBar) itemView.findViewById(R.id.rating);
        rating.setMax(100);
        // Scores map onto a 0 to 100 bar at 20 per point, rounded, so a score of 4.3 gives
        // progress 86.
        rating.setProgress((int)Math.rint(comment.getTotalScore() * 20));
        final TextView scoreView = (TextView) itemView.findViewById(R.id.scoreView);
        scoreView.setText(String.format("%.1f分", comment.getTotalScore()));
        final TextView likesText = (TextView) itemView.findViewById(R.id.fabulous_number);
        ImageView heart = (ImageView) itemView.findViewById(R.id.heart);
        likesText.setText(""+comment.getLikes());
        if(comment.isLiked()){
          heart.setImageResource(R.drawable.heart_solid);
        } else {
          heart.setImageResource(R.drawable.heart_hollow);
        }
        heart.setOnClickListener(new DetailCommentLikeClickListener(this, comment, likesText, heart));
        TextView commentText = (TextView) itemView.findViewById(R.id.commentText);
        commentText.setText(comment.getContent());
        TextView timeText = (TextView) itemView.findViewById(R.id.timeText);
        timeText.setText(new org.ocpsoft.prettytime.PrettyTime().format(comment.getCreatedAt()));
        TextView nameText = (TextView) itemView.findViewById(R.id.userName);
        ImageView avatar = (ImageView) itemView.findViewById(R.id.userAvatar);
        // The default avatar is set first and stays when the comment has no avatar URL; otherwise
        // it is the placeholder while the image loads.
        avatar.setImageResource(R.drawable.default_avatar);
        // Anonymous comments hide the author name behind a fixed label.
        if(comment.isAnonymous()){
          nameText.setText("匿名用户");
        } else {
          nameText.setText(comment.getName());
        }
        if(comment.getAvatar()!=null) {
          ImageUtils.displayImageWithPlaceholder(comment.getAvatar(), avatar, R.drawable.default_avatar);
        }
        LinearLayout replyContainer = (LinearLayout) itemView.findViewById(R.id.reply_container);
        final TextView replyText = (TextView) itemView.findViewById(R.id.replyText);
        replyText.setText(""+comment.getReplayCount());
        // Rows are appended; nothing here removes rows added by an earlier onNext.
        activity.commentContainer.addView(itemView, params);
        replyContainer.setOnClickListener(new DetailCommentReplyClickListener(this,comment,replyText));
      }
    }
  }
  }
