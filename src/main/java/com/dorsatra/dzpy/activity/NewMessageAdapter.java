/*
 * Renders NewMessageListActivity's messages as rows showing the sender name, the content, the
 * sender's avatar and an unread marker, and sends a tap on a row back to the activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseUser;

class NewMessageAdapter extends BaseListAdapter<ParseMessage> {
    final NewMessageListActivity activity;

    public NewMessageAdapter(NewMessageListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflating against parent with attachToRoot false applies the list's layout
            // parameters and leaves adding the row to the list.
            convertView = inflater.inflate(R.layout.item_admin_message, parent, false);
        }
        ParseMessage message = data.get(position);
        TextView nickname = (TextView) ViewCache.findCachedView(convertView, R.id.nickname);
        // The sender label comes from NewMessageListActivity.getSenderName, so every row is named
        // the same way.
        nickname.setText(activity.getSenderName(message));

        TextView content = (TextView) ViewCache.findCachedView(convertView, R.id.content);
        ImageView avatar = (ImageView) ViewCache.findCachedView(convertView, R.id.avatar);
        content.setText(message.getContent());
        ParseUser fromUser = message.getFromUser();
        // The avatar is loaded only when the message has a sender; otherwise the placeholder is
        // shown.
        if (fromUser != null) {
            // The URL is taken from the sender's "avatar" field.
            ImageUtils.displayImageWithPlaceholder(fromUser.getString("avatar"), avatar, R.drawable.placeholder);
        } else {
            avatar.setImageResource(R.drawable.placeholder);
        }

        View unread = ViewCache.findCachedView(convertView, R.id.unread);
        // Visibility is set in both branches because rows are recycled. GONE means a read
        // message's marker takes no space.
        if (message.isRead()) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
        }

        // A fresh listener is bound per call, which ties the row to the message now at this
        // position.
        convertView.setOnClickListener(new NewMessageClickListener(this, message));
        return convertView;
    }
}
