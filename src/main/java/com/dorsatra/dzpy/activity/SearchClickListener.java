/*
 * Opens SearchActivity with type 200 and waits for its result under request code 200.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

/**
 * 发帖页面搜索点击事件
 */
class SearchClickListener implements View.OnClickListener {
    final PostsActivity activity;

    SearchClickListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is stored in activity.launchIntent, the same field CircleSelectListener
        // writes.
        activity.launchIntent = new Intent(activity.getApplication(), SearchActivity.class);
        activity.launchIntent.putExtra("type", 200);
        activity.startActivityForResult(activity.launchIntent, 200);
    }
}
