/*
 * Binds user rows from UserEntity wrappers, showing the nickname, avatar, fan count, gender icon
 * and followed icon. Each row gets a click that opens the profile and a follow button. The follow
 * button is hidden only on the row of the user who is logged in. When the entity's user is null,
 * nothing is set, so a recycled row keeps its earlier contents and listeners.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.UserEntity;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseUser;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<UserEntity> {

    public UserListAdapter(Context context, List<UserEntity> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_user_list, null);
        }
        UserEntity entity = data.get(position);
        ParseUser user = entity.getUser();

        if (user != null) {

            TextView name = (TextView) ViewCache.findCachedView(convertView,
                                R.id.user_name);
            name.setText(FollowHelper.getNickname(user, true));
            ImageView logo = (ImageView) ViewCache.findCachedView(convertView,
                    R.id.logo);
            ImageUtils.displayStoredImage(user.getString("avatar"), logo, true);
            TextView fansCountText = (TextView)ViewCache.findCachedView(convertView,R.id.fans_count);
            View followView = ViewCache.findCachedView(convertView,
                    R.id.follow_view);
            fansCountText.setText("粉丝数:"+entity.getFansCount());
            ImageView sex = (ImageView)ViewCache.findCachedView(convertView,R.id.iv_sex);
            ImageView point = (ImageView)ViewCache.findCachedView(convertView,R.id.point);
            // Any getSex value other than the female string shows the boy icon.
            sex.setImageResource(FollowHelper.getSex(user,true).equals("女") ? R.mipmap.girl_icon:R.mipmap.boy_icon);
            point.setImageResource(entity.isFollow() ? R.mipmap.have_follow:R.mipmap.not_follow);

            convertView.setOnClickListener(new UserInfoClickListener(this,user));

            // With nobody logged in the button stays visible, so a tap reaches the login check in
            // FollowClickListener.
            if(ParseUser.getCurrentUser() != null){

                // Rows are matched to the logged-in user by objectId, not by object identity.
                if(user.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())){
                    followView.setVisibility(View.GONE);
                }else{
                    followView.setVisibility(View.VISIBLE);
                }
            }else{
                followView.setVisibility(View.VISIBLE);
            }

            // The listener receives the button view and the entity, so FollowCallback can
            // re-enable the button and flip the entity's flag.
            followView.setOnClickListener(new FollowClickListener(this, followView, user, entity));

        }

        return convertView;
    }


}
