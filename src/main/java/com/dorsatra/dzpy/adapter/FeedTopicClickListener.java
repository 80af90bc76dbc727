package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorsatra.dzpy.activity.TopicDetailActivity;
import com.dorsatra.dzpy.utils.OnTopicClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;

/**
 * #topic# links in a row's content: opens TopicDetailActivity with the name parsed from the link.
 */
class FeedTopicClickListener implements OnTopicClickListener {
    final FeedAdapter adapter;

    FeedTopicClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTopicClick(String link, Context context, String topicName) {
        if (!TextUtils.isEmpty(link) && link.contains("topic")) {
            String name = adapter.parseName(link);
            if (!TextUtils.isEmpty(name)) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("name", name);
                adapter.context.startActivity(intent);
            } else {
                ToastUtils.showToast(adapter.context, "没有找到该话题!");
            }
        }
    }
}
