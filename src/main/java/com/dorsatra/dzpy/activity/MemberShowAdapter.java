/*
 * List adapter that renders membership records, each holding a "user" pointer. Each row shows the
 * pharmacy id, the user's nickname and mobile, the record's creation date formatted by the
 * activity, and the user's avatar. Rows are recycled through convertView, and their child views
 * are looked up through ViewCache.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;
import com.parse.ParseUser;

class MemberShowAdapter extends BaseListAdapter<ParseObject> {
    final MemberShowActivity activity;

    public MemberShowAdapter(MemberShowActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ParseUser user = (ParseUser) data.get(position).getParseObject("user");


        // Only a missing convertView is inflated. A recycled row keeps its views, and every field
        // below is overwritten, so no text from an earlier row remains.
        if (convertView == null)
            convertView = inflater.inflate(
                    R.layout.item_member_show, null);

        TextView memberText = (TextView) ViewCache.findCachedView(convertView, R.id.medicine_where);
        memberText.setText("来自" + activity.pharmacyId);

        TextView memberUserText = (TextView) ViewCache.findCachedView(convertView, R.id.medicine_title);
        memberUserText.setText(user.getString("nickname"));

        TextView memberDateText = (TextView) ViewCache.findCachedView(convertView, R.id.date);
        memberDateText.setText(activity.formatDate(data.get(position).getCreatedAt()));

        TextView mobileText = (TextView) ViewCache.findCachedView(convertView, R.id.medicine_unit);
        mobileText.setText(user.getString("mobile"));

        // 图标
        ImageView mark = (ImageView) ViewCache.findCachedView(convertView, R.id.medicine_pic);
        // An empty or missing avatar shows the placeholder image, which also replaces any avatar
        // left on a recycled row.
        if(!TextUtils.isEmpty(user.getString("avatar"))) {
            ImageUtils.displayStoredImage(user.getString("avatar"), mark, true);
        } else {
            mark.setImageResource(R.drawable.ph_image);
        }

        return convertView;
    }
}
