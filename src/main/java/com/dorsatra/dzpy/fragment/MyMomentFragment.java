package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

/**
 * 我的动态: PersonInfoActivity's first page, the PYFeed posts of one user, newest first, 10 per
 * page.
 */
public class MyMomentFragment extends BaseFragment {
    SwipeRefreshListView refreshList;
    FeedAdapter adapter;
    int page = 0;
    private final int pageSize = 10;
    boolean loading;
    private ParseUser user;

    /**
     * Must be set before onCreateView, because the first query runs there with this user.
     */
    public void setUser(ParseUser user) {
        this.user = user;
    }

    /**
     * Closes the adapter's delete dialog if it is showing; true when it did, so the back press is
     * handled.
     */
    public boolean dismissDialog() {
        if (adapter != null && adapter.getDeleteDialog() != null && adapter.getDeleteDialog().isShowing()) {
            adapter.getDeleteDialog().dismiss();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, null);
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        adapter = new FeedAdapter(context);
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadFeeds();
            }
        });
        refreshList.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(getContext(), 4));
        refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFeeds();
            }
        });
        loadFeeds();
        return view;
    }

    final void loadFeeds() {
        // One load at a time; a refresh or load-more that arrives mid-load is dropped.
        if (loading) return;
        loading = true;
        ParseQuery<FeedItem> query = new ParseQuery<>("PYFeed");
        query.whereEqualTo("user", user);
        query.include("user");
        query.include("circle");
        query.include("drug");
        query.include("ill");
        query.setLimit(pageSize);
        query.setSkip(page * pageSize);
        query.addDescendingOrder("createdAt");
        query.findInBackground(new FindCallback<FeedItem>() {
            @Override
            public void done(List<FeedItem> objects, ParseException e) {
                loading = false;
                refreshList.setRefreshing(false);
                // On failure the page and the list stay as they were, so the next load retries.
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    if (objects.size() < pageSize) {
                        refreshList.setNoMoreData();
                    } else {
                        refreshList.setHasMoreData();
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }
}
