/*
 * List adapter for the user search screen that binds each UserEntity to a person row showing name,
 * avatar, fan count, sex icon and follow state. Rows are recycled, and each bind attaches fresh
 * listeners. Tapping the row opens the user's profile. The follow button starts a toggle that
 * FollowRequestCallback completes by flipping the entity's flag and calling notifyDataSetChanged,
 * which rebinds the icon here.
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

import java.util.List;

class UserAdapter extends BaseListAdapter<UserEntity> {
    final SearchMoreManActivity activity;

    public UserAdapter(SearchMoreManActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ParseUser user;
        // Recycled views are reused; a new row is inflated without a parent.
        if (view == null) {
            view = LayoutInflater.from(this.activity.getActivity()).inflate(R.layout.item_person_follow, null);
        }
        UserEntity entity = data.get(i);
        user = entity.getUser();
        // An entity with no user leaves the row untouched, so a recycled view keeps its previous
        // contents.
        if (user != null) {
            ((TextView) ViewCache.findCachedView(view, R.id.txtUserName)).setText(FollowHelper.getNickname(user, true));
            ImageView avatarView = (ImageView) ViewCache.findCachedView(view, R.id.imgUserAvatar);
            ImageUtils.displayStoredImage(user.getString("avatar"), avatarView, true);
            TextView fansView = (TextView) ViewCache.findCachedView(view, R.id.followerCount);
            View followButton = ViewCache.findCachedView(view, R.id.followButton);
            fansView.setText((new StringBuilder()).append("\u7C89\u4E1D\u6570:").append(entity.getFansCount()).toString());
            ImageView sexIcon = (ImageView) ViewCache.findCachedView(view, R.id.sexType);
            ImageView followIcon = (ImageView) ViewCache.findCachedView(view, R.id.followImage);
            int sexIconRes;
            int followIconRes;
            // The female icon is chosen only when getSex equals the fixed string; any other value
            // shows the male icon.
            if (FollowHelper.getSex(user, true).equals("\u5973")) {
                sexIconRes = R.drawable.sex_female_icon;
            } else {
                sexIconRes = R.drawable.sex_male_icon;
            }
            sexIcon.setImageResource(sexIconRes);
            if (entity.isFollow()) {
                followIconRes = R.drawable.follow_yes;
            } else {
                followIconRes = R.drawable.follow_no;
            }
            followIcon.setImageResource(followIconRes);
            // Listeners are created on each bind, so they capture this position's user and entity
            // rather than those of a recycled row.
            view.setOnClickListener(new PersonInfoClickListener(this, user));
            // The follow button shows for a signed-out viewer and for other users. It is hidden
            // only on the viewer's own row, matched by object id.
            if (ParseUser.getCurrentUser() == null) {
                followButton.setVisibility(View.VISIBLE);
            } else if (user.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
            followButton.setOnClickListener(new FollowClickListener(this, followButton, user, entity));
        }
        return view;
    }
}
