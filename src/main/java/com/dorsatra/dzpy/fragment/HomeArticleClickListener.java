/*
 * Opens the detail screen for one article row, using the fragment's host activity as the context.
 * One listener is created per bound row and holds that row's item.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.KnowDetailActivity;
import com.dorsatra.dzpy.model.ArticleItem;

class HomeArticleClickListener implements View.OnClickListener {
    final HomeArticleAdapter adapter;
    final ArticleItem item;


     HomeArticleClickListener(HomeArticleAdapter adapter, ArticleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        KnowDetailActivity.launch(adapter.fragment.getActivity(),item);
    }
}
