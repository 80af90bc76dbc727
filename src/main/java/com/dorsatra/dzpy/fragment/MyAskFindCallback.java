/*
 * Handles one page of questions from MyAskFragment's query, in the same way as the answer
 * callback. It clears the loading flag, advances the page, appends the results, and sets the
 * footer and the empty view. On error it only shows a toast and leaves page unchanged, so the next
 * scroll retries the same offset.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class MyAskFindCallback implements FindCallback<QuestionItem> {

    final MyAskFragment fragment;

    MyAskFindCallback(MyAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<QuestionItem> result, ParseException error) {
        onQuestionsLoaded(result, error);
    }

    public void onQuestionsLoaded(List<QuestionItem> list, ParseException e) {
        // Reset before the branch, so both success and error allow a later load.
        fragment.loading = false;
        if (e == null) {
            fragment.page++;
            // Fewer than pageSize results marks the last page.
            if (list.size() < fragment.pageSize) {
                fragment.adapter.setFooterEnabled(false);
            }
            fragment.adapter.addAll(list);
            // 第一页加载完成后 page 为 1
            if (fragment.page == 1) {
                View view = fragment.emptyView;
                int visibility;
                // Only an empty first page shows the empty view; later pages always hide it.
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
