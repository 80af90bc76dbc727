/*
 * Fetches one category's articles from Parse, page by page, into a list that ArticleAdapter draws.
 * LazyFragment calls loadData the first time the page is seen; it resets to page 0 and shows the
 * spinner. Pull-to-refresh also resets to page 0, while load-more asks for the page after the last
 * one received. The loading flag allows one query at a time. Each reply either replaces or extends
 * the list, and tells the list view whether more may follow.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.KnowDetailActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of KnowPagerActivity: the PYArticle rows of one PYArticleCategory (argument
 * "objectId"), newest first, 20 per page, with pull-to-refresh and load-more. A row opens
 * KnowDetailActivity.
 */
public class KnowFragment extends LazyFragment {
    /**
     * Also the end test: a reply shorter than this marks no more data. For example, page 2 skips
     * 40 rows and asks for 20.
     */
    private static final int PAGE_SIZE = 20;

    private String categoryId;
    private SwipeRefreshListView listView;
    private ArticleAdapter adapter;
    /**
     * Passed to ArticleAdapter; the query callback clears or appends here, then notifies the list.
     */
    private List<ArticleItem> articles = new ArrayList<>();
    /**
     * Zero-based index of the next page to fetch.
     */
    private int page = 0;
    /**
     * Set before a query is sent and cleared in its callback on success or failure, so an error
     * still allows a retry.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("objectId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pull_refresh_list, null);
        listView = (SwipeRefreshListView) view.findViewById(R.id.service_list);
        adapter = new ArticleAdapter(context, articles);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadArticles();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadArticles();
            }
        });
        return view;
    }

    @Override
    public void loadData() {
        // With page at 0, the reply replaces the list instead of appending to it.
        page = 0;
        listView.setRefreshing(true);
        loadArticles();
    }

    private void loadArticles() {
        // A call made while a query is out returns at once. Without a category id nothing is
        // fetched at all.
        if (loading || categoryId == null)
            return;
        loading = true;
        ParseQuery<ArticleItem> query = new ParseQuery<ArticleItem>("PYArticle");
        // Matches by pointer, using a category object built from the id alone without fetching it.
        query.whereEqualTo("category", ParseObject.createWithoutData("PYArticleCategory", categoryId));
        query.include("category");
        query.orderByDescending("createdAt");
        query.setLimit(PAGE_SIZE);
        // Skip counts whole pages: page 3 skips 60 rows.
        query.setSkip(page * PAGE_SIZE);
        // Captured so the reply knows which page it answers, even if a refresh sets page to 0
        // meanwhile.
        final int requested = page;
        query.findInBackground(new FindCallback<ArticleItem>() {
            @Override
            public void done(List<ArticleItem> list, ParseException e) {
                loading = false;
                if (listView == null)
                    return;
                if (e == null) {
                    // The first page replaces what the list held.
                    if (requested == 0)
                        articles.clear();
                    articles.addAll(list);
                    // Set from the request rather than incremented, so a page-0 reply always
                    // leaves page at 1.
                    page = requested + 1;
                    // A short reply such as 13 rows ends load-more. Exactly 20 keeps it on, even
                    // if the next page turns out empty.
                    if (list.size() < PAGE_SIZE)
                        listView.setNoMoreData();
                    else
                        listView.setHasMoreData();
                } else {
                    // On failure page and list stay as they were, so the same page is asked for
                    // again next time.
                    Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }
                // Runs on both paths, so the list is also redrawn after an error.
                listView.notifyDataChanged(adapter);
            }
        });
    }

    class ArticleAdapter extends BaseListAdapter<ArticleItem> {
        ArticleAdapter(Context context, List<ArticleItem> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ArticleItem article = data.get(position);
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_konw, parent, false);
            }
            TextView title = (TextView) ViewCache.findCachedView(view, R.id.know_title);
            title.setText(article.getTitle());
            TextView desc = (TextView) ViewCache.findCachedView(view, R.id.know_desc);
            // A missing description shows as empty text.
            desc.setText(article.getDesc() == null ? "" : article.getDesc());
            TextView count = (TextView) ViewCache.findCachedView(view, R.id.know_count);
            count.setText("" + article.getCount());
            ImageView image = (ImageView) ViewCache.findCachedView(view, R.id.know_image);
            ImageUtils.displayStoredImage(article.getImg(), image, true);
            // Each bind sets a new listener bound to this row's article, since a recycled view may
            // have shown another one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowDetailActivity.launch(getActivity(), article);
                }
            });
            return view;
        }
    }
}
