package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

    /**
     * Rows are recycled, so each view state below is set on every bind, with both branches of each
     * choice. Otherwise a row could keep a previous user's values.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(activity.getActivity()).inflate(0x7f030189, null);
        }
        UserEntity userentity = (UserEntity) data.get(i);
        ParseUser user = ((UserEntity) userentity).getUser();
        // Without a user, the row is returned as inflated or recycled, with nothing changed.
        if (user != null) {
            TextView textview = (TextView) ViewCache.findCachedView(view, 0x7f0d0540);
            TextView textview1;
            View view1;
            ImageView imageview;
            ImageView imageview1;
            ImageView imageview2;
            textview.setText(FollowHelper.getNickname(user, true));
            imageview2 = (ImageView) ViewCache.findCachedView(view, 0x7f0d000c);
            ImageUtils.displayImage2(user.getString("avatar"), imageview2, true);
            textview1 = (TextView) ViewCache.findCachedView(view, 0x7f0d024b);
            view1 = ViewCache.findCachedView(view, 0x7f0d03f1);
            textview1.setText((new StringBuilder()).append("\u7C89\u4E1D\u6570:").append(((UserEntity) (userentity)).getFansCount()).toString());
            imageview = (ImageView) ViewCache.findCachedView(view, 0x7f0d024d);
            imageview1 = (ImageView) ViewCache.findCachedView(view, 0x7f0d0506);
            if (FollowHelper.getSex(user, true).equals("\u5973"))
                imageview.setImageResource(0x7f0202ee);
            else
                imageview.setImageResource(0x7f020214);
            if (userentity.isFollow())
                imageview1.setImageResource(0x7f020182);
            else
                imageview1.setImageResource(0x7f020181);
            // Listeners are created again on each bind so they point at this row's user, not at a
            // recycled row's user.
            view.setOnClickListener(new OpenProfileListener(this, user));
            // 8 is View.GONE and 0 is View.VISIBLE. The follow control is hidden only on the
            // current user's own row.
            if (ParseUser.getCurrentUser() != null) {
                if (user.getObjectId().equals(ParseUser.getCurrentUser().getObjectId()))
                    view1.setVisibility(8);
                else
                    view1.setVisibility(0);
            } else {
                // Logged-out users still see the control. Its click handler checks login first.
                view1.setVisibility(0);
            }
            view1.setOnClickListener(new FanFollowClickListener(this, view1, user, userentity));
        }
        return view;
    }
}
