/*
 * Shows the current user's drug comments, newest first, in a swipe-refresh list loaded from Parse
 * ten at a time. loadComments starts a background query at the current page offset, and the
 * callback fills the adapter. The refresh and load-more listeners call loadComments again, and
 * refresh first resets the page to 0. The page and loading fields are shared state that those
 * helper classes read and write.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class DrugCommentFragment extends BaseFragment {

    private View rootView;

    SwipeRefreshListView refreshListView;
    BaseListAdapter<DrugComment> adapter;
    int pageSize = 10;
    /**
     * Index of the next page to fetch, which equals the number of pages loaded so far.
     */
    int page;
    /**
     * True from the start of a query until its callback runs, so overlapping queries are skipped.
     */
    boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_drug_comment, null);

        refreshListView = (SwipeRefreshListView) rootView.findViewById(R.id.refresh_list_view);
        View emptyView = inflater.inflate(R.layout.view_empty_list, null);
        emptyView.findViewById(R.id.btn_add).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("还没有评价");
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.empty_data);
        refreshListView.setEmptyView(emptyView);
        refreshListView.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(getContext(), 10));

        refreshListView.setOnRefreshListener(new DrugCommentRefreshListener(this));
        refreshListView.setOnLoadMoreListener(new DrugCommentLoadMoreListener(this));

        // The adapter must exist before loadComments runs, because the callback writes into it.
        adapter = new DrugCommentAdapter(this, getContext());
        refreshListView.setAdapter(adapter);

        loadComments();

        return rootView;
    }

    void loadComments() {
        if (!loading) {
            loading = true;
            refreshListView.setRefreshing(true);
            ParseQuery<DrugComment> query = new ParseQuery<>("PYDrugComment");
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.orderByDescending("createdAt");
            // Fetches the pointed-to drug so each row can read its name.
            query.include("drug");
            query.include("user");
            query.setLimit(pageSize);
            // The offset is counted in rows, e.g. page 2 with a size of 10 skips 20.
            query.setSkip(page * pageSize);
            query.findInBackground(new DrugCommentFindCallback(this));
        }
    }

}
