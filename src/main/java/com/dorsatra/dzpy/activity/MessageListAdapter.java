/*
 * Renders Parse system messages as rows in MessageListActivity, each showing the title, content
 * and formatted creation date, with the background telling read from unread.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.utils.StringUtils;
import com.parse.ParseObject;

class MessageListAdapter extends BaseListAdapter<ParseObject> {
    final MessageListActivity activity;

    public MessageListAdapter(MessageListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ParseObject message = data.get(position);
        // A recycled row is reused, and otherwise the layout is inflated with the application
        // context. Child views are looked up through ViewCache on every call.
        if (null == convertView) {
            convertView = View.inflate(activity.getApplication(), R.layout.item_system_message, null);
        }

        // Both colors are set each time because a recycled row may still carry the last message's
        // color. A missing isRead reads as false in getBoolean, so such a message shows white.
        if (message.getBoolean("isRead")) {
            convertView.setBackgroundColor(Color.GRAY);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        LinearLayout item = (LinearLayout) ViewCache.findCachedView(convertView, R.id.item);
        // A new listener is bound on each call so that a tap acts on the message now shown in this
        // row.
        item.setOnClickListener(new MessageItemClickListener(this, message));

        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.title);
        title.setText(message.getString("title"));

        TextView content = (TextView) ViewCache.findCachedView(convertView, R.id.content);
        content.setText(message.getString("content"));

        TextView date = (TextView) ViewCache.findCachedView(convertView, R.id.date);
        date.setText(StringUtils.formatDate(message.getCreatedAt()));
        return convertView;
    }
}
