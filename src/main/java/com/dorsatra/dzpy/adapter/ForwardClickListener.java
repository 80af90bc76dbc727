package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.ShareDialog;

/**
 * Forward icon of a feed row: the share sheet with the app's download link (as on the home
 * page's feed rows).
 */
class ForwardClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    ForwardClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String url = "http://m.health-app.example/download?token=" + SharedPrefsUtils.resetUserInfo(adapter.context).getUserId();
        ShareDialog dialog = new ShareDialog((Activity) adapter.context);
        dialog.setText("分享有礼!分享有惊喜!" + url);
        dialog.setUrl(url)
                .setTitleUrl(url)
                .setTitle("分享")
                .setSiteUrl(url)
                .setSite(adapter.context.getString(R.string.app_name));
        dialog.getDialog().show();
    }
}
