/*
 * Routes taps on links in the feed text by the keyword the link contains. "topic" opens
 * TopicDetailActivity with the parsed id as "name", "drug" opens DrugDetailActivity with it as
 * "drugId", and "ill" opens IllActivity with it as "value". The id comes from
 * activity.parseSuffix; an empty id shows a not-found toast instead of navigating. Null or empty
 * input does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorsatra.dzpy.utils.OnTopicClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;

class LinkClickHandler implements OnTopicClickListener {
    final FeedDetailActivity activity;

    LinkClickHandler(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicClick(String topicname, Context context, String linkValue) {
        if (!TextUtils.isEmpty(topicname)) {
            String drugId = activity.parseSuffix(topicname);
            // The keywords are tested in the order topic, drug, ill, so a name containing several
            // goes to the first match, and a name with none is ignored.
            if (topicname.contains("topic")) {
                if (!TextUtils.isEmpty(drugId)) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("name", drugId);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity.getApplication(), "\u6CA1\u6709\u627E\u5230\u8BE5\u8BDD\u9898!");
                }
            } else if (topicname.contains("drug")) {
                if (!TextUtils.isEmpty(drugId)) {
                    Intent intent = new Intent(context, DrugDetailActivity.class);
                    intent.putExtra("drugId", drugId);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity.getApplication(), "\u6CA1\u6709\u627E\u5230\u8BE5\u836F\u54C1!");
                }
            } else if (topicname.contains("ill")) {
                if (!TextUtils.isEmpty(drugId)) {
                    Intent intent = new Intent(context, IllActivity.class);

                    // Here the id goes into "value" as a String extra.
                    intent.putExtra("value", drugId);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity.getApplication(), "\u6CA1\u6709\u627E\u5230\u8BE5\u836F\u54C1!");
                }
            }
        }
    }
}
