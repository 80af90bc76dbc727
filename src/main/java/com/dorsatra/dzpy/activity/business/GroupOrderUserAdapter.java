/*
 * Lists the people in a group order, one row per JoinEntry, with avatar, nickname and a
 * timestamped status line. Row 0 is treated as the group creator and is labelled as having opened
 * the group. The last row hides its divider.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.DateFormatUtil;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseUser;

import java.util.List;

class GroupOrderUserAdapter extends BaseListAdapter<JoinEntry> {
    final JoinGroupActivity activity;
    public GroupOrderUserAdapter(JoinGroupActivity activity,Context context,List<JoinEntry> list) {
        super(context,list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=this.inflater.inflate(R.layout.item_join_user,parent,false);
        }

        // Every entry must hold a non-null user, because unlike GroupAvatarAdapter there is no
        // placeholder for an empty slot.
        ParseUser user = this.data.get(position).getUser();
        ImageView avatar = (ImageView) ViewCache.findCachedView(convertView,R.id.avatar);
        String avatarStr = user.getString("avatar");
        if(TextUtils.isEmpty(avatarStr)){
            avatar.setImageResource(R.drawable.default_icon);
        }else{
            ImageUtils.displayStoredImage(avatarStr,avatar,true);
        }

        TextView nickname = (TextView)ViewCache.findCachedView(convertView,R.id.name);
        if(position==0){
            nickname.setText("团长  "+user.getString("nickname"));
        }else{
            nickname.setText(user.getString("nickname"));
        }

        // Visibility is set on both branches because recycled rows may carry the previous
        // position's state.
        if(position==this.data.size()-1){
            ViewCache.findCachedView(convertView,R.id.line).setVisibility(View.GONE);
        }else{
            ViewCache.findCachedView(convertView,R.id.line).setVisibility(View.VISIBLE);
        }

        TextView status = (TextView)ViewCache.findCachedView(convertView,R.id.status);
        // The status reads as the join time in yyyy-MM-dd HH:mm:ss, followed by the open or join
        // marker chosen by whether this is the first row.
        status.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",this.data.get(position).getJoinTime())+(position==0?"开":"参")+"团");
        return convertView;
    }
}
