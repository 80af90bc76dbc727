/*
 * Handles the result of one page query. It always stops the refresh spinner and clears the loading
 * flag. On success it adds the page, advances the page counter and tells the list whether more
 * pages exist.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class DrugCommentFindCallback
implements FindCallback<DrugComment> {

    final DrugCommentFragment fragment;

    DrugCommentFindCallback(DrugCommentFragment fragment) {
    	super();
        this.fragment = fragment;
    }

    @Override
    public void done(List<DrugComment> userComments, ParseException e) {
        fragment.refreshListView.setRefreshing(false);
        fragment.loading = false;
        if (e == null) {
            // Page 0 means a first load or a pull-to-refresh, so old rows are replaced rather than
            // extended.
            if (fragment.page == 0) {
                fragment.adapter.clear();
            }
            fragment.refreshListView.setRefreshing(false);
            fragment.page++;
            fragment.adapter.addAll(userComments);
            fragment.refreshListView.notifyDataChanged(fragment.adapter);
            // A short page ends paging, e.g. 7 results with a page size of 10.
            if (userComments.size() < fragment.pageSize) {
                fragment.refreshListView.setNoMoreData();
            } else {
                fragment.refreshListView.setHasMoreData();
            }
        }
    }
}
