/*
 * Binds one answer row of the question detail list: the author's avatar, nickname, gender icon,
 * content and relative creation time. It also binds an action button whose label and click handler
 * depend on who is viewing and whether the question already has an accepted answer. Clicks go to
 * the delete, fallback-delete, accept and avatar listeners. The first three of those listeners
 * keep this adapter, the row's ParseObject and its ViewHolder. All question state is read from
 * AnswerDetailActivity.currentQuestion.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseRecyclerAdapter;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.List;

class AnswerAdapter extends BaseRecyclerAdapter<ParseObject> {
    /**
     * The owning screen. The click listeners reach its dialogs, answer list and fields through
     * this reference.
     */
    final AnswerDetailActivity activity;

    AnswerAdapter(AnswerDetailActivity answerDetailActivity, Context context, int i, List<ParseObject> list) {
        super(context, i, list);
        activity = answerDetailActivity;
    }

    @Override
    public void bindItem(com.dorsatra.dzpy.adapter.ViewHolder holder, ParseObject parseObject) {
        TextView textView = (TextView) holder.findView(R.id.nicknameTextView);
        TextView contentText = (TextView) holder.findView(R.id.contentTextView);
        TextView timeText = (TextView) holder.findView(R.id.timeTextView);
        ParseUser user = parseObject.getParseUser("user");
        ImageView imageView = (ImageView) holder.findView(R.id.avatarImageView);
        ImageView genderImage = (ImageView) holder.findView(R.id.genderImageView);
        StrokeColorText actionText = (StrokeColorText) holder.findView(R.id.actionText);
        ImageView acceptedIcon = (ImageView) holder.findView(R.id.acceptedImage);
        View selfMark = holder.findView(R.id.selfMark);
        // answerOwner is the question's author; owner is this row's author. owner may be null (a
        // deleted account), so it is checked before use.
        ParseUser answerOwner = AnswerDetailActivity.currentQuestion.getUser();
        ParseUser owner = parseObject.getParseUser("user");
        ParseObject acceptAnswer = AnswerDetailActivity.currentQuestion.getParseObject("acceptAnswer");
        // Once an answer is accepted, accept is no longer offered. The only action left is
        // deleting one's own answer, and the accepted row gets a marker icon.
        if (acceptAnswer != null) {
            if (ParseUser.getCurrentUser() != null && owner != null && ParseUser.getCurrentUser().getObjectId().equals(owner.getObjectId())) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("删除");
                actionText.setOnClickListener(new DeleteCommentClickListener(this, parseObject, holder));
            } else {
                // Each branch sets visibility explicitly. Holders are reused, so a row would
                // otherwise keep the previous row's button.
                actionText.setVisibility(View.GONE);
            }
            // The row is matched to the accepted answer by objectId, because the accepted pointer
            // comes from the question rather than from this list.
            if (acceptAnswer.getObjectId().equals(parseObject.getObjectId())) {
                acceptedIcon.setVisibility(View.VISIBLE);
            } else {
                acceptedIcon.setVisibility(View.GONE);
            }
        } else {
            acceptedIcon.setVisibility(View.GONE);
            if (ParseUser.getCurrentUser() != null) {
                if (owner != null && ParseUser.getCurrentUser().getObjectId().equals(owner.getObjectId())) {
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("删除");
                    // While nothing is accepted, the user's own rows delete through the fallback
                    // listener chain instead of the one used above.
                    actionText.setOnClickListener(new DeleteCommentFallbackClickListener(this, parseObject, holder));
                } else if (answerOwner.getObjectId().equals(ParseUser.getCurrentUser().getObjectId()) && owner != null && !owner.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("采纳");
                    actionText.setOnClickListener(new AcceptClickListener(this, parseObject, holder));
                } else {
                    actionText.setVisibility(View.GONE);
                }
            } else {
                actionText.setVisibility(View.GONE);
            }
        }
        if (user != null) {
            imageView.setOnClickListener(new AvatarClickListener(this, user));
            // Appending "" turns a missing avatar or nickname into the text "null" rather than
            // passing null.
            ImageUtils.displayStoredImage(user.getString("avatar") + "", imageView, true);
            textView.setText(user.getString("nickname") + "");
            String gender = user.getString("sex");
            if (TextUtils.isEmpty(gender))
                genderImage.setVisibility(View.GONE);
            else
                genderImage.setVisibility(View.VISIBLE);
            // The icon is set even when it is hidden. Any value other than 女 shows the man icon,
            // including a missing value, which becomes "null".
            genderImage.setImageResource((gender + "").equals("女") ? R.drawable.woman_icon : R.drawable.man_icon);
            contentText.setText(parseObject.getString("content") + "");
            timeText.setText(new PrettyTime().format(parseObject.getCreatedAt()));
            // owner is read from the same "user" field as user, so it is non-null here. The mark
            // flags answers written by the question's author.
            if (owner.getObjectId().equals(answerOwner.getObjectId()))
                selfMark.setVisibility(View.VISIBLE);
            else
                selfMark.setVisibility(View.GONE);
        } else {
            selfMark.setVisibility(View.GONE);
        }
    }
}
