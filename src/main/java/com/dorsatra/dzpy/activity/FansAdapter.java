/*
 * Renders each UserEntity as a row showing nickname, avatar, fan count, sex icon and follow icon.
 * Rows are recycled: a null convertView is inflated from item_person_follow, and subviews are
 * found through ViewCache. Every bind attaches new listeners. Tapping the row opens the profile
 * through OpenProfileListener. Tapping the follow button goes through FanFollowClickListener,
 * whose callback flips the entity's flag and calls notifyDataSetChanged so this method redraws the
 * icon.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.UserEntity;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseUser;

class FansAdapter extends BaseListAdapter<UserEntity> {
    final FansAndFollowActivity activity;

    public FansAdapter(FansAndFollowActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled view arrives still showing its previous row, so every field below has to be
        // set on every bind.
        if (view == null) {
            view = LayoutInflater.from(activity.getActivity()).inflate(R.layout.item_person_follow, null);
        }
        UserEntity userentity = data.get(i);
        ParseUser user = userentity.getUser();
        // An entity without a user returns the view unbound, so a recycled view keeps showing the
        // previous row's content.
        if (user != null) {
            TextView nameText = (TextView) ViewCache.findCachedView(view, R.id.txtUserName);
            TextView fansCountText;
            View followButton;
            ImageView sexIcon;
            ImageView followIcon;
            ImageView avatarImage;
            nameText.setText(FollowHelper.getNickname(user, true));
            avatarImage = (ImageView) ViewCache.findCachedView(view, R.id.imgUserAvatar);
            ImageUtils.displayStoredImage(user.getString("avatar"), avatarImage, true);
            fansCountText = (TextView) ViewCache.findCachedView(view, R.id.followerCount);
            followButton = ViewCache.findCachedView(view, R.id.followButton);
            fansCountText.setText((new StringBuilder()).append("\u7C89\u4E1D\u6570:").append(userentity.getFansCount()).toString());
            sexIcon = (ImageView) ViewCache.findCachedView(view, R.id.sexType);
            followIcon = (ImageView) ViewCache.findCachedView(view, R.id.followImage);
            // Only an exact match with the fixed literal selects sex_female_icon; any other string
            // selects the male icon.
            if (FollowHelper.getSex(user, true).equals("\u5973"))
                sexIcon.setImageResource(R.drawable.sex_female_icon);
            else
                sexIcon.setImageResource(R.drawable.sex_male_icon);
            // The icon reflects isFollow, which FollowToggleCallback flips after a successful
            // follow or unfollow.
            if (userentity.isFollow())
                followIcon.setImageResource(R.drawable.follow_yes);
            else
                followIcon.setImageResource(R.drawable.follow_no);
            view.setOnClickListener(new OpenProfileListener(this, user));
            // The follow control is hidden only on the current user's own row.
            if (ParseUser.getCurrentUser() != null) {
                if (user.getObjectId().equals(ParseUser.getCurrentUser().getObjectId()))
                    followButton.setVisibility(View.GONE);
                else
                    followButton.setVisibility(View.VISIBLE);
            } else {
                // With nobody logged in the button stays visible, and the click handler's login
                // check redirects instead of following.
                followButton.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on each bind, so a recycled view acts on this row's user and
            // entity.
            followButton.setOnClickListener(new FanFollowClickListener(this, followButton, user, userentity));
        }
        return view;
    }
}
