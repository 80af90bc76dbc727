/*
 * onCreateView builds the list with a LikeAdapter, hooks pull-to-refresh and load-more to
 * loadLikes, opens a profile on row taps and loads the first page. loadLikes and the listeners
 * share two fields. The loading field lets one query run at a time, and the page field sets the
 * skip offset and goes back to 0 on refresh. Each like row is fetched with its user included in
 * the same query, so the adapter and the tap handler find the user's fields already loaded.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.List;

/**
 * The users who liked the post shown in FeedDetailActivity (its PYFeedLike rows), newest first,
 * 20 per page. A row opens the user's profile.
 */
public class CircleGreatFrag extends BaseFragment {
    SwipeRefreshListView refreshList;
    LikeAdapter adapter;
    /**
     * Count of pages loaded so far; the next query skips page times 20 rows.
     */
    int page = 0;
    private final int pageSize = 20;
    /**
     * True while a query is pending; loadLikes ignores calls until its callback clears it.
     */
    boolean loading;
    private FeedItem feed;

    /**
     * Set before the view is created: the first load filters on this post.
     */
    public void setFeed(FeedItem feed) {
        this.feed = feed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, null);
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        adapter = new LikeAdapter();
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives mid-load only stops the spinner, since loadLikes would
                // return without touching it.
                if (loading) {
                    refreshList.setRefreshing(false);
                    return;
                }
                // With page back at 0, the callback clears old rows before adding the new first
                // page.
                page = 0;
                loadLikes();
            }
        });
        refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current page, fetching the one after the last success.
                loadLikes();
            }
        });
        refreshList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Rows whose like has no user are ignored on tap.
                if (item instanceof ParseObject && ((ParseObject) item).getParseUser("user") != null) {
                    PersonInfoActivity.start(context, ((ParseObject) item).getParseUser("user"));
                }
            }
        });
        loadLikes();
        return view;
    }

    final void loadLikes() {
        if (loading) return;
        loading = true;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("PYFeedLike");
        query.whereEqualTo("feed", feed);
        // include fetches each like's user along with it, and the adapter and tap handler read
        // that user.
        query.include("user");
        query.addDescendingOrder("createdAt");
        query.setLimit(pageSize);
        // For example, page 3 skips 60 rows.
        query.setSkip(page * pageSize);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // Reset on both outcomes, so an error cannot block later loads.
                loading = false;
                refreshList.setRefreshing(false);
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    // Moves on only after a success; after an error the same page is requested
                    // again.
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    // A page shorter than 20 means no more likes. A full page leaves load-more on,
                    // and an empty follow-up then turns it off.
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

    /**
     * One like per row: the user's avatar and nickname, and when they liked.
     */
    class LikeAdapter extends BaseListAdapter<ParseObject> {
        LikeAdapter() {
            super(CircleGreatFrag.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are refilled in full, with date, nickname and avatar set on every
                // call.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_great_list, parent, false);
            }
            ParseObject like = data.get(position);
            ParseUser user = like.getParseUser("user");
            TextView nickname = ViewCache.findCachedView(convertView, R.id.great_nickname);
            TextView date = ViewCache.findCachedView(convertView, R.id.great_date);
            ImageView avatar = ViewCache.findCachedView(convertView, R.id.great_avatar);
            // A like without a creation time shows no date.
            date.setText(like.getCreatedAt() == null ? "" : new PrettyTime().format(like.getCreatedAt()));
            if (user != null) {
                nickname.setText(FollowHelper.getNickname(user, true));
                if (TextUtils.isEmpty(user.getString("avatar"))) {
                    avatar.setImageResource(R.drawable.default_avatar);
                } else {
                    ImageUtils.displayStoredImage(user.getString("avatar"), avatar, true);
                }
            } else {
                // A like with no user shows a blank name and the default avatar, replacing what a
                // recycled row held.
                nickname.setText("");
                avatar.setImageResource(R.drawable.default_avatar);
            }
            return convertView;
        }
    }
}
