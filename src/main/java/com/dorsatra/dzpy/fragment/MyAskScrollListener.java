/*
 * Scroll listener that requests the next page of questions from MyAskFragment near the end of the
 * list.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v7.widget.RecyclerView;

//滑动到底部时加载数据
class MyAskScrollListener extends RecyclerView.OnScrollListener {

    final MyAskFragment fragment;

    MyAskScrollListener(MyAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = fragment.layoutManager.getItemCount();
        // Fires whenever the last visible position plus the attached child count reaches the item
        // count, for example 5 + 5 >= 10. It fires on every such scroll event and relies on the
        // guard in loadQuestions.
        if (lastVisibleItem + fragment.layoutManager.getChildCount() >= totalItemCount) {
            fragment.loadQuestions();
            return;
        }
    }
}
