/*
 * Lists every PYFeed post in pages of 10 in a pull-to-refresh list, ordered newest first or, when
 * the sort order is "hot", by comment count, then like count, then creation time. loadFeeds uses
 * Parse's background find and updates the list in its callback. The loading flag and page counter
 * are shared by the initial load, refresh and load-more paths: page 0 replaces the list, and each
 * successful page advances the counter.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

public class FeedTabFragment extends BaseFragment {
    SwipeRefreshListView refreshList;
    FeedAdapter adapter;
    int page = 0;
    private final int pageSize = 10;
    boolean loading;
    private String sortOrder;

    /**
     * Must be called before onCreateView, because loadFeeds calls equals on sortOrder.
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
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
                // The spinner is stopped here because the refresh gesture shows it even when the
                // request is dropped.
                if (loading) {
                    refreshList.setRefreshing(false);
                    return;
                }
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
        if (loading) return;
        loading = true;
        ParseQuery<FeedItem> query = new ParseQuery<>("PYFeed");
        query.include("user");
        query.include("circle");
        query.include("drug");
        query.include("ill");
        // The dotted path also fetches the user of the accepted answer.
        query.include("acceptAnswer.user");
        query.setLimit(pageSize);
        query.setSkip(page * pageSize);
        // For "hot", posts with equal comment counts are ordered by like count and then by
        // creation time; any other value orders by creation time alone.
        if (sortOrder.equals("hot")) {
            query.addDescendingOrder("commentNum");
            query.addDescendingOrder("likeNum");
        }
        query.addDescendingOrder("createdAt");

        query.findInBackground(new FindCallback<FeedItem>() {
            @Override
            public void done(List<FeedItem> objects, ParseException e) {
                loading = false;
                refreshList.setRefreshing(false);
                // On error only the stack trace is printed; page is not advanced, so the next load
                // retries the same page.
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    // A short page disables load-more; nothing here turns it back on.
                    if (objects.size() < pageSize) {
                        refreshList.setNoMoreData();
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }
}
