/*
 * Fills follower-list rows for a circle's members. Each CircleUserNum row shows its "user"
 * nickname, avatar, follower count, gender icon and follow-state icon. A row tap goes to
 * TalentProfileClickListener and the follow button to TalentFollowClickListener. The button is
 * hidden only on the signed-in user's own row.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CircleUserNum;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseUser;

import java.util.List;

class TalentAdapter extends BaseListAdapter<CircleUserNum> {
   final TalentFragment fragment;

   public TalentAdapter(TalentFragment fragment, Context context, List list) {
      super(context, list);
      this.fragment = fragment;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled views are reused, so every value and listener below is set again on each bind.
      if(convertView == null) {
         convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_person_follow,  null);
      }

      CircleUserNum current = data.get(position);
      // Fetched with the query's include("user"), so the related user's fields are read here.
      ParseUser author = current.getParseUser("user");
      // A row without a user is returned as a freshly inflated view with no click listeners.
      if(author != null) {
         TextView nicknameText = (TextView) ViewCache.findCachedView(convertView, R.id.txtUserName);
         nicknameText.setText(FollowHelper.getNickname(author, true));
         ImageView photoView = (ImageView) ViewCache.findCachedView(convertView, R.id.imgUserAvatar);
         ImageUtils.displayStoredImage(author.getString("avatar"), photoView, true);
         TextView followNumText = (TextView) ViewCache.findCachedView(convertView, R.id.followerCount);
         View followBtn = ViewCache.findCachedView(convertView, R.id.followButton);
         followNumText
                 .setText("粉丝数:" + current.getInt("followerNum"));
         ImageView genderImage = (ImageView) ViewCache.findCachedView(convertView, R.id.sexType);
         ImageView followImage = (ImageView) ViewCache.findCachedView(convertView, R.id.followImage);
         // Only a sex of "女" picks the female icon; every other value shows the male icon.
         genderImage.setImageResource(FollowHelper.getSex(author, true).equals("女") ? R.drawable.sex_female_icon : R.drawable.sex_male_icon);
         // The flag comes from TalentFollowStateFunc at load time and is flipped by
         // TalentFollowCallback after a follow call succeeds.
         followImage.setImageResource(current.isFollow() ? R.drawable.follow_yes : R.drawable.follow_no);
         // A new listener on each bind keeps a recycled row pointing at its current user.
         convertView.setOnClickListener(new TalentProfileClickListener(this, author));
         // Both branches set visibility, so a reused row does not keep GONE from an earlier
         // position; signed-out users see the button and are sent to login when they tap it.
         if(ParseUser.getCurrentUser() != null) {
            if(author.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
               followBtn.setVisibility(View.GONE);
            } else {
               followBtn.setVisibility(View.VISIBLE);
            }
         } else {
            followBtn.setVisibility(View.VISIBLE);
         }

         // The button and row model are passed so the callback can re-enable the button and flip
         // this row's flag.
         followBtn.setOnClickListener(new TalentFollowClickListener(this, followBtn, author, current));
      } else {
         convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_person_follow,  null);
      }

      return convertView;
   }
}
