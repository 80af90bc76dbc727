/*
 * Receives taps on a linked topic, with its link URL, a context and the shown topic text.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;

public interface OnTopicClickListener {
    void onTopicClick(String url, Context context, String topicName);
}
