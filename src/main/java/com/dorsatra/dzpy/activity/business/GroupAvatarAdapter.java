/*
 * Fills a view of group-member avatars, one item per slot, where a null user stands for an open
 * slot and gets a placeholder image. Only the first slot shows the bubble view. Items are
 * recycled, so the image and the bubble visibility are reset on every call.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseUser;

import java.util.List;

class GroupAvatarAdapter extends BaseListAdapter<ParseUser> {
    final JoinGroupActivity activity;
    public GroupAvatarAdapter(JoinGroupActivity activity, Context context, List list) {
        super( context, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing attachToRoot false gives the item the parent's layout params without adding it
        // to the parent twice.
        if(convertView==null){
            convertView=this.inflater.inflate(R.layout.item_group_avatar,parent,false);
        }

        ParseUser user = this.data.get(position);
        if(user!=null) {

            ImageView avatar = (ImageView) ViewCache.findCachedView(convertView, R.id.avatar);
            String avatarStr = user.getString("avatar");
            // An empty or missing avatar string falls back to the default icon instead of starting
            // a load.
            if(TextUtils.isEmpty(avatarStr)){
                avatar.setImageResource(R.drawable.default_icon);
            }else{
                ImageUtils.displayStoredImage(avatarStr,avatar,true);
            }
        }else{
            ((ImageView) ViewCache.findCachedView(convertView, R.id.avatar)).setImageResource(R.drawable.ph_image);
        }

        // Both branches set visibility because a recycled item may come from position 0 with its
        // bubble still shown.
        if(position!=0){
            convertView.findViewById(R.id.bubble).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.bubble).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
