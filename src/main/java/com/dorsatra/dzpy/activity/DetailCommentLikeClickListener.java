/*
 * Toggles the current user's like on a comment from its heart icon, updating the count text, the
 * icon and the stored likeCount, then saving the comment in the background.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.CommonUtils;

class DetailCommentLikeClickListener implements View.OnClickListener {
    final DrugCommentsSubscriber owner;
    final DrugComment comment;
    final TextView likesView;
    final ImageView likeIcon;
    DetailCommentLikeClickListener(DrugCommentsSubscriber owner, DrugComment comment, TextView likesView, ImageView likeIcon){
    this.owner = owner; this.comment = comment; this.likesView = likesView; this.likeIcon = likeIcon; }
    @Override
    public void onClick(View view) {
      // 判断是否已经登录过，没有登录过的话，要求登录
      if(!CommonUtils.checkLoginOrRedirect(owner.activity)){
        // Reached only when checkLoginOrRedirect returns false; a liked comment is unliked,
        // otherwise it is liked.
        if(comment.isLiked()){
          comment.cancelLike();
          comment.setLiked(false);
          // The shown count is derived from getLikes() before the stored field changes, so a
          // comment with 5 likes shows 4 after unliking.
          likesView.setText((comment.getLikes() - 1) + "");
          comment.increment("likeCount", -1);
          likeIcon.setImageResource(R.drawable.heart_hollow);
        }else{
          comment.like();
          comment.setLiked(true);
          likesView.setText((comment.getLikes()+1)+"");
          comment.increment("likeCount");
          likeIcon.setImageResource(R.drawable.heart_solid);
        }
        // The increment on likeCount reaches the server only through this save.
        comment.saveInBackground();
      }
    }
  }
