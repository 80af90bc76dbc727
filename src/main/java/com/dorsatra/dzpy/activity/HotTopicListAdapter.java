/*
 * Draws each hot topic row by reusing the recycled view when there is one, otherwise inflating
 * item_topic. It fills the name, counts and follow icon from the topic. Each bind attaches new
 * listeners: one opens the topic, the other toggles following. The second is given the follow
 * button so it can disable the button during its request.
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
import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class HotTopicListAdapter extends BaseListAdapter<ParseTopic> {

    final HotTopicActivity activity;
    Context activityContext;

    public HotTopicListAdapter(HotTopicActivity activity, Context context, List<ParseTopic> data) {
        super(context, data);
        this.activity = activity;
        this.activityContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with a null root, so the row's own layout params are not applied against
            // the list.
            view = LayoutInflater.from(activityContext).inflate(R.layout.item_topic, null);
        }
        TextView name = (TextView) ViewCache.findCachedView(view, R.id.name);
        TextView desc = (TextView) ViewCache.findCachedView(view, R.id.desc);
        View follow = ViewCache.findCachedView(view, R.id.follow);
        ImageView followView = (ImageView) ViewCache.findCachedView(view, R.id.follow_view);
        ParseTopic topic = data.get(position);
        // For example, name "cold" with feedNum 3 and browseNum 20 shows "#cold#" and "3人评论
        // 20人阅读".
        name.setText("#" + topic.getString("name") + "#");
        desc.setText(topic.getInt("feedNum") + "人评论" + "   " + topic.getInt("browseNum") + "人阅读");
        // The icon follows the topic's local follow flag, which TopicFollowCallback flips and then
        // redraws through notifyDataSetChanged.
        followView.setImageResource(topic.isFollow() ? R.drawable.followed : R.drawable.follow);
        view.findViewById(R.id.layout).setOnClickListener(new HotTopicClickListener(this, topic));
        follow.setOnClickListener(new TopicFollowClickListener(this, follow, topic));
        return view;
    }
}
