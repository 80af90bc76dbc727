/*
 * Share button handler on the article detail screen.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class KnowDetailShareClickListener implements View.OnClickListener{
    final KnowDetailActivity activity;
    KnowDetailShareClickListener(KnowDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.article != null) {
            // The link is a fixed news URL prefix plus the integer articleId, so id 42 ends in
            // "/42"; the title, description and image come from the same article.
            activity.showShareDialog(activity.article.getTitle(), activity.article.getDesc(), "http://m.shop.example/news/" + activity.article.getInt("articleId"),
                    activity.article.getImg());
        } else {
            activity.showToast("数据还在加载中，请稍后分享！");
        }
    }
}
