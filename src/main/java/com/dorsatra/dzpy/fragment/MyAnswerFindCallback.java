/*
 * Handles one page of answers returned by MyAnswerFragment's query. It clears the loading flag,
 * advances the page counter, appends the rows, and sets the footer and the empty view. On error
 * the page counter stays put, so the next load asks for the same page again.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

//网络请求
class MyAnswerFindCallback implements FindCallback<ParseObject> {

    final MyAnswerFragment fragment;

    MyAnswerFindCallback(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ParseObject> result, ParseException error) {
        onAnswersLoaded(result, error);
    }

    public void onAnswersLoaded(List<ParseObject> list, ParseException e) {
        // Cleared on both paths, so the scroll listener can start another load after success or
        // failure.
        fragment.loading = false;
        if (e == null) {
            // page counts the pages loaded. With pageSize 10, a third successful load leaves page
            // at 3, and the next query skips 30 rows.
            fragment.page++;
            // A short page means no more data.
            if (list.size() < fragment.pageSize) {
                fragment.adapter.setFooterEnabled(false);
            }
            fragment.adapter.addAll(list);
            // 第一页加载完成后 page 为 1
            if (fragment.page == 1) {
                View view = fragment.emptyView;
                int visibility;
                if (list.size() == 0) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                view.setVisibility(visibility);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
            return;
        } else {
            ToastUtils.showToast(fragment.context, "没有");
            return;
        }
    }
}
