/*
 * Opens a page hosting the circle-picking fragment, titled for choosing a circle, and waits for
 * its result under request code 100.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

/**
 * 发帖页面圈子选择按钮点击事件
 */
class CircleSelectListener implements View.OnClickListener {
    final PostsActivity activity;

    CircleSelectListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is kept in the activity's launchIntent field, which SearchClickListener also
        // overwrites; the chosen circle comes back to PostsActivity under request code 100.
        activity.launchIntent = new Intent(activity.getApplication(),
                LoadFragmentActivity.class);
        activity.launchIntent.putExtra("fragment_name",
                "com.dorsatra.dzpy.fragment.CircleFragment");
        activity.launchIntent.putExtra("title", "选择圈子");
        activity.startActivityForResult(activity.launchIntent, 100);
    }
}
