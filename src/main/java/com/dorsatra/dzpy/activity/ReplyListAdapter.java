/*
 * Binds reply ParseObjects to rows of the comment_item layout. getView inflates a row or reuses
 * one, finds its child views through ViewCache, and fills in the avatar, nickname, relative date
 * and content from the object at that position.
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

import org.ocpsoft.prettytime.PrettyTime;

class ReplyListAdapter extends BaseListAdapter<ParseObject> {

    final ReplyActivity activity;


    public ReplyListAdapter(ReplyActivity a, Context contxet) {
        super(contxet);
        activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParseObject r = data.get(position);
        if (convertView == null) {
            convertView = View.inflate(activity.getApplication(), R.layout.comment_item, null);
        }
        TextView cotent = (TextView) ViewCache.findCachedView(convertView, R.id.comment_context);
        TextView date = (TextView) ViewCache.findCachedView(convertView, R.id.comment_date);
        TextView catalog = (TextView) ViewCache.findCachedView(convertView, R.id.comment_catalog);
        ImageView img = (ImageView) ViewCache.findCachedView(convertView, R.id.comment_avatar);
        // The avatar is reset to the default portrait before anything is loaded, because a reused
        // row may still show the previous reply's image. Users with no avatar value keep this
        // default.
        img.setImageResource(R.drawable.default_user_portrait);
        if (r.getParseUser("fromUser") != null) {
            catalog.setText(r.getParseUser("fromUser").getString("nickname"));
            if (!TextUtils.isEmpty(r.getParseUser("fromUser").getString("avatar")))
                ImageUtils.displayStoredImage(r.getParseUser("fromUser").getString("avatar"), img, true);
        }
        // PrettyTime formats the creation time relative to now rather than as an absolute date.
        date.setText(new PrettyTime().format(r.getCreatedAt()));
        cotent.setText(r.getString("content"));

        return convertView;
    }
}
