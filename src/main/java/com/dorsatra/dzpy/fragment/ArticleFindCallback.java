/*
 * Receives the result of the home page article query and puts it into the fragment's list. Only a
 * result with no error and at least one item replaces the adapter content.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.ArticleItem;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class ArticleFindCallback implements FindCallback<ArticleItem> {
    final HomePageFragment fragment;

     ArticleFindCallback(HomePageFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void done(List<ArticleItem> objects, ParseException throwable) {
        onArticlesLoaded(objects, throwable);
    }

    public void onArticlesLoaded(List<ArticleItem> list, ParseException e) {
        fragment.refreshListView.setRefreshing(false);
        // Cleared on every outcome, including errors and empty results, so refreshData can start a
        // new query afterwards.
        fragment.loadingArticles = false;
        if (e == null && list.size() > 0) {
            fragment.adapter.clear();
            // The list is cleared first and then refilled, so the rows always match the latest
            // successful query.
            fragment.adapter.addAll(list);
            fragment.refreshListView.notifyDataChanged(fragment.adapter);
        }
    }
}
