/*
 * Loads one user's PYFeed posts from Parse into a pull-to-refresh list, 10 per page, newest first.
 * Each post comes with its user, circle, drug and ill included. onCreateView starts the first
 * load, a pull resets to page 0, and load-more fetches the next page. loadFeeds records the latest
 * query in currentQuery, so the answer to an older request is dropped.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

/**
 * One user's posts, newest first, 10 per page (PersonInfoActivity's 我的动态 page). A long press on
 * one's own post opens FeedAdapter's delete dialog, which the back key closes first.
 */
public class MyMomentFragment extends BaseFragment {
    SwipeRefreshListView refreshList;
    FeedAdapter adapter;
    /**
     * Next page to fetch. The skip is page * 10, so page 3 skips 30 posts.
     */
    int page = 0;
    private final int pageSize = 10;
    boolean loading;
    private ParseUser user;
    /**
     * The query sent last. Only its answer is applied.
     */
    private ParseQuery<FeedItem> currentQuery;

    /**
     * Set before the view is created: the first load filters on this user.
     */
    public void setUser(ParseUser user) {
        this.user = user;
    }

    /**
     * Called by PersonInfoActivity on back: true when a dialog was open and is now closed.
     */
    public boolean dismissDialog() {
        return adapter != null && adapter.dismissDeleteDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, null);
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        adapter = new FeedAdapter(context);
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Clearing loading lets a pull send a new query even while one is running. The
                // running query then goes stale through currentQuery, and its answer is ignored.
                loading = false;
                loadFeeds();
            }
        });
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
        if (loading) return;
        loading = true;
        final ParseQuery<FeedItem> query = ParseQuery.getQuery("PYFeed");
        // user must be set before onCreateView, which starts the first load with it.
        query.whereEqualTo("user", user);
        query.include("user");
        query.include("circle");
        query.include("drug");
        query.include("ill");
        query.setLimit(pageSize);
        query.setSkip(page * pageSize);
        query.addDescendingOrder("createdAt");
        currentQuery = query;
        query.findInBackground(new FindCallback<FeedItem>() {
            @Override
            public void done(List<FeedItem> objects, ParseException e) {
                // A stale answer returns before touching loading, which now belongs to the newer
                // request.
                if (query != currentQuery) return;
                loading = false;
                refreshList.setRefreshing(false);
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    // page advances on every successful answer, empty ones included.
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    // For example, 4 posts (fewer than 10) ends load-more.
                    if (objects.size() < pageSize) {
                        refreshList.setNoMoreData();
                    } else {
                        refreshList.setHasMoreData();
                    }
                } else {
                    // On an error page stays where it was, so the next load-more asks for the same
                    // page. The refresh indicator is already off.
                    e.printStackTrace();
                }
            }
        });
    }
}
