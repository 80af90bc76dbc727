/*
 * Receives one page of the pharmacy's categories and merges it into DrugWareFrag's shared paging
 * state. It clears the loading flag, sets whether more pages exist, then either replaces the list
 * or appends and re-sorts it.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.Collections;
import java.util.List;

class DrugCategoryFindCallback implements FindCallback<DrugCategory> {
    final DrugWareFrag frag;

    DrugCategoryFindCallback(DrugWareFrag frag){
        this.frag=frag;
    }
    @Override
    public void done(List<DrugCategory> result, ParseException e) {
        handleCategories(result,e);
    }
    public void handleCategories(List<DrugCategory> result, ParseException e) {
        // Cleared before anything else, on success or error, so a later loadCategories call is not
        // blocked.
        frag.loading = false;
        frag.listView.setRefreshing(false);
        if (e == null) {
            // A short page means the end: with pageSize 20, a result of 13 marks no more data,
            // while exactly 20 allows another load.
            if (result.size() < frag.pageSize)
                frag.listView.setNoMoreData();
            else
                frag.listView.setHasMoreData();
            // The first page swaps in the result list and builds a new adapter; later pages append
            // and only notify the existing adapter.
            if (frag.pageIndex == 0) {
                frag.categories.clear();
                frag.categories = result;
                // The list is sorted using DrugCategory's own ordering, which replaces the
                // server's order.
                Collections.sort(frag.categories);
                frag.adapter = new CateListAdapter(frag);
                frag.listView.setAdapter(frag.adapter);
            } else {
                frag.categories.addAll(result);
                Collections.sort(frag.categories);
                if (frag.adapter != null)
                    frag.adapter.notifyDataSetChanged();
            }
            // Advanced only after a successful page, so a failed request retries the same skip
            // offset next time.
            frag.pageIndex++;
        } else {
            ToastUtils.showToast(frag.getContext(),"获取分类信息失败!");
            LogUtils.logError("devtag", e.getLocalizedMessage());
        }
    }
}
