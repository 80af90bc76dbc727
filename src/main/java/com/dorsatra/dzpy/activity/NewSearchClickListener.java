/*
 * Opens NewSearchActivity with type 400 and waits for its result under request code 300.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

/**
 * 发帖页面新搜索点击事件
 */
class NewSearchClickListener implements View.OnClickListener {
    final PostsActivity activity;

    NewSearchClickListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is local here, not stored in activity.launchIntent as the other search and
        // circle listeners do.
        Intent launchIntent = new Intent(activity.getApplication(), NewSearchActivity.class);
        launchIntent.putExtra("type", 400);
        activity.startActivityForResult(launchIntent, 300);
    }
}
