package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.KnowDetailActivity;
import com.dorsatra.dzpy.model.ArticleItem;

/**
 * Row click handler. It captures the item bound at that moment.
 */
class HomePageFragment$MyAdapter$1 implements View.OnClickListener {
    final HomePageFragment$MyAdapter adapter;
    final ArticleItem item;


     HomePageFragment$MyAdapter$1(HomePageFragment$MyAdapter adapter, ArticleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the article detail for the captured item.
        KnowDetailActivity.launch(adapter.fragment.getActivity(),item);
    }
}
