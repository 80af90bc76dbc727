/*
 * Scroll listener that asks MyAnswerFragment for the next page of answers when the list nears its
 * end.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v7.widget.RecyclerView;

//滑动到底部时添加数据
class MyAnswerScrollListener extends RecyclerView.OnScrollListener {

    final MyAnswerFragment fragment;

    MyAnswerScrollListener(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = fragment.layoutManager.getItemCount();
        // With 10 items, 6 attached children and a last visible position of 4, the sum 4 + 6
        // reaches 10 and a load is requested. loadAnswers ignores the call while a load is
        // running.
        if (lastVisibleItem + fragment.layoutManager.getChildCount() >= totalItemCount) {
            fragment.loadAnswers();
            return;
        }
    }
}
