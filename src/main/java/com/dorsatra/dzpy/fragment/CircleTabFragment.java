/*
 * Pages through PYFeed posts that belong to one circle and shows them in a swipe-refresh list with
 * load-more. onCreateView builds the adapter, wires pull-to-refresh and load-more to loadFeeds,
 * and starts the first load. loadFeeds and its callback share page and loading: loading blocks
 * overlapping queries, and page sets the skip offset. The callback clears the adapter when page is
 * 0, then appends and advances page. Both setters must be called before onCreateView so the first
 * query uses them.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

/**
 * The posts of one circle (CircleListActivity's 最新 and 热门 pages), 10 per page. The featured
 * page ranks by comment count, then like count; both end with the newest first.
 */
public class CircleTabFragment extends BaseFragment {
    SwipeRefreshListView refreshList;
    FeedAdapter adapter;
    /**
     * Counts pages loaded so far. It advances only in a successful callback, and refresh resets it
     * to 0.
     */
    int page = 0;
    private final int pageSize = 10;
    /**
     * True from the start of a query until its callback runs, so a second request in between is
     * dropped.
     */
    boolean loading;
    private CircleItem circle;
    private boolean featured;

    /**
     * Set before the view is created: the first load filters on this circle.
     */
    public void setCircle(CircleItem circle) {
        this.circle = circle;
    }

    /**
     * Read each time a query is built, so a later change only affects the next load.
     */
    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, null);
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        // The circle tag would only lead back to this circle, so rows hide it.
        adapter = new FeedAdapter(context, new java.util.ArrayList<FeedItem>(), true);
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a load runs, so page is not reset under a query that is still
                // running.
                if (loading) return;
                page = 0;
                loadFeeds();
            }
        });
        refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Keeps page as it is, so this fetches the next offset.
                loadFeeds();
            }
        });
        loadFeeds();
        return view;
    }

    final void loadFeeds() {
        if (loading) return;
        loading = true;
        ParseQuery<FeedItem> query = ParseQuery.getQuery("PYFeed");
        query.whereEqualTo("circle", circle);
        query.include("user");
        query.include("circle");
        query.include("drug");
        query.include("ill");
        query.setLimit(pageSize);
        // The offset grows with each loaded page; with page 3 and a page size of 10, the query
        // skips 30 rows.
        query.setSkip(page * pageSize);
        if (featured) {
            query.addDescendingOrder("commentNum");
            query.addDescendingOrder("likeNum");
        }
        // Added last, so in featured mode it only breaks ties between equal counts.
        query.addDescendingOrder("createdAt");
        query.findInBackground(new FindCallback<FeedItem>() {
            @Override
            public void done(List<FeedItem> objects, ParseException e) {
                // Cleared on failure too, so the same page can be requested again. Page is left
                // unchanged on error.
                loading = false;
                refreshList.setRefreshing(false);
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    // A full final page still shows load-more, and the empty fetch after it
                    // switches load-more off.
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
