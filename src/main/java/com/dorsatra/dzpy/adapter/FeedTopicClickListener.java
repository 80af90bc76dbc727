/*
 * Takes a tapped link from feed content, pulls the topic name out through the adapter, and opens
 * that topic's detail screen. Otherwise it warns that the topic was not found.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorsatra.dzpy.activity.TopicDetailActivity;
import com.dorsatra.dzpy.utils.OnTopicClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;

/**
 * A #topic# link in a feed's content: opens TopicDetailActivity with the topic's name, taken from
 * the link by FeedAdapter.parseName.
 */
class FeedTopicClickListener implements OnTopicClickListener {
    final FeedAdapter adapter;

    FeedTopicClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTopicClick(String link, Context c, String s) {
        // Links without "topic" are ignored with no feedback. Only a topic link whose parsed name
        // is null or empty shows the toast.
        if (!TextUtils.isEmpty(link) && link.contains("topic")) {
            String topic = adapter.parseName(link);
            if (!TextUtils.isEmpty(topic)) {
                // The intent is built with the passed context c but started from the adapter's
                // context.
                Intent intent = new Intent(c, TopicDetailActivity.class);
                intent.putExtra("name", topic);
                adapter.context.startActivity(intent);
            } else {
                ToastUtils.showToast(adapter.context, "没有找到该话题!");
            }
        }
    }
}
