/*
 * Shows a paged, pull-to-refresh feed of the signed-in user's own posts plus posts from users they
 * follow, with a button that opens the post-creation screen. loadFeeds runs the Parse queries on
 * an IO thread, marks each post as liked or not with one count query per post, gathers the page
 * into a list and delivers it on the main thread. The loading flag and page counter are shared by
 * the initial load, refresh, load-more and activity-result paths: page 0 replaces the list, and
 * each delivered page advances the counter. onDestroyView unsubscribes so callbacks stop once the
 * view is gone.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.PostsActivity;
import com.dorsatra.dzpy.activity.SelectFollowActivity;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.model.FollowItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends BaseFragment {
    SwipeRefreshListView refreshList;
    FeedAdapter adapter;
    private FloatingActionButton addButton;
    /**
     * True while a fetch is in flight; loadFeeds returns early while it is set, so overlapping
     * refresh and load-more requests are dropped rather than queued.
     */
    boolean loading;
    /**
     * Index of the next page to fetch; reset to 0 to reload from the top.
     */
    int page = 0;
    int pageSize = 10;
    private Subscription feedSubscription;

    /**
     * Consumes the back press to close the adapter's delete dialog when it is showing; otherwise
     * the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        if (adapter != null && adapter.getDeleteDialog() != null && adapter.getDeleteDialog().isShowing()) {
            adapter.getDeleteDialog().dismiss();
            ret = true;
        } else {
            ret = super.onBackPressed();
        }
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, null);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        addButton = (FloatingActionButton) view.findViewById(R.id.buttonAdd);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post screen opens only when checkLoginOrRedirect returns false; request code
                // 200 is matched in onActivityResult to reload the feed.
                if (!CommonUtils.checkLoginOrRedirect((Activity) context)) {
                    Intent intent = new Intent(getContext(), PostsActivity.class);
                    startActivityForResult(intent, 200);
                }
            }
        });

        // A full-width, 1-pixel header view in the line color draws a rule above the first post,
        // and header dividers are enabled so the normal gap follows it.
        refreshList.getListView().setHeaderDividersEnabled(true);
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.onelinecolor));
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(param);
        refreshList.getListView().addHeaderView(divider);
        // Rows are separated by a 4dp gap, converted to pixels for the device density.
        refreshList.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(getContext(), 4));

        // The empty view keeps its progress bar hidden and shows only the no-posts text and image
        // when the adapter has no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_empty, null);
        emptyView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.emptyImage);
        emptyText.setText("您还没有任何帖子!");
        emptyImage.setImageResource(R.drawable.mail_null);
        refreshList.setEmptyView(emptyView);

        adapter = new FeedAdapter(context);
        refreshList.setAdapter(adapter);

        loadFeeds();

        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while a load runs; otherwise page is reset to 0 so the
                // result replaces the list instead of appending to it.
                if (loading) return;
                page = 0;
                loadFeeds();
            }
        });
        refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more continues from the current page without resetting it.
                loadFeeds();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The feed reloads from page 0 only when the post screen returns result code 200 to
        // request 200.
        if (requestCode == 200 && resultCode == 200) {
            page = 0;
            loadFeeds();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops pending callbacks from touching refreshList after the view is gone;
        // clearing loading lets a recreated view start a fresh load.
        if (feedSubscription != null) {
            feedSubscription.unsubscribe();
            feedSubscription = null;
        }
        loading = false;
        super.onDestroyView();
    }

    final void loadFeeds() {
        // With no signed-in user nothing is queried; only the spinner is stopped.
        if (ParseUser.getCurrentUser() == null) {
            refreshList.setRefreshing(false);
            return;
        }
        if (loading) return;
        loading = true;
        refreshList.setRefreshing(true);
        // Loads the user's own posts and those of followed users, then marks the ones the user has liked
        feedSubscription = Observable.create(new Observable.OnSubscribe<List<FeedItem>>() {
                              @Override
                              public void call(Subscriber<? super List<FeedItem>> subscriber) {
                                  try {
                                      // Looks up the user's PYFollow rows; when there are none,
                                      // followedUsers stays null and only the user's own posts are
                                      // queried.
                                      ParseQuery<FollowItem> followQuery = new ParseQuery<>("PYFollow");
                                      followQuery.whereEqualTo("user", ParseUser.getCurrentUser());
                                      List<FollowItem> followItems = followQuery.find();
                                      ParseQuery<ParseUser> followedUsers = null;
                                      if (followItems != null && followItems.size() > 0) {
                                          // The followed users come from the "follower" relation
                                          // of the first matching PYFollow row, fetched with a
                                          // second query.
                                          followedUsers = followQuery.getFirst().<ParseUser>getRelation("follower").getQuery();
                                      }

                                      ParseQuery<FeedItem> ownQuery = new ParseQuery<>("PYFeed");
                                      ownQuery.whereEqualTo("user", ParseUser.getCurrentUser());
                                      ParseQuery<FeedItem> feedQuery = ownQuery;
                                      if (followedUsers != null) {
                                          ParseQuery<FeedItem> followedQuery = new ParseQuery<>("PYFeed");
                                          followedQuery.whereMatchesQuery("user", followedUsers);
                                          List<ParseQuery<FeedItem>> queries = new ArrayList<>();
                                          queries.add(followedQuery);
                                          queries.add(ownQuery);
                                          // OR-combines followed users' posts with the user's own
                                          // posts so both appear in one ordered, paged result.
                                          feedQuery = ParseQuery.or(queries);
                                      }
                                      // include fetches the pointed-to user, circle, drug and ill
                                      // objects in the same response so the adapter can read them
                                      // without further queries.
                                      feedQuery.include("user");
                                      feedQuery.include("circle");
                                      feedQuery.include("drug");
                                      feedQuery.include("ill");
                                      feedQuery.setLimit(pageSize);
                                      // Skip is page times pageSize; for example page 2 skips 20
                                      // posts and returns posts 21 to 30.
                                      feedQuery.setSkip(page * pageSize);
                                      feedQuery.orderByDescending("createdAt");
                                      // The blocking find runs on the IO thread set by
                                      // subscribeOn; a ParseException ends the stream through
                                      // onError.
                                      subscriber.onNext(feedQuery.find());
                                      subscriber.onCompleted();
                                  } catch (ParseException e) {
                                      subscriber.onError(e);
                                  }
                              }
                          }

        ).flatMap(new Func1<List<FeedItem>, Observable<FeedItem>>() {
                      @Override
                      public Observable<FeedItem> call(List<FeedItem> feedItems) {
                          // Splits the page into single posts so each can be checked for a like.
                          return Observable.from(feedItems);
                      }
                  }

        ).map(new Func1<FeedItem, FeedItem>() {
                  @Override
                  public FeedItem call(FeedItem item) {
                      // One blocking count query per post: a post is liked when at least one
                      // PYFeedLike row links it to the current user.
                      ParseQuery<ParseObject> likeQuery = new ParseQuery<>("PYFeedLike");
                      likeQuery.whereEqualTo("feed", item);
                      likeQuery.whereEqualTo("user", ParseUser.getCurrentUser());
                      try {
                          if (likeQuery.count() > 0) {
                              item.setLike(true);
                          } else {
                              item.setLike(false);
                          }
                          return item;
                      } catch (ParseException e) {
                          // Exceptions.propagate wraps the checked ParseException so it ends the
                          // stream through onError.
                          throw Exceptions.propagate(e);
                      }
                  }
              }

        // toList, not buffer(10): a page holds at most 10 posts, and an empty page must still reach
        // onNext (buffer emits nothing for no items), where it opens the follow picker.
        ).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).

                subscribe(new Subscriber<List<FeedItem>>() {
                              @Override
                              public void onCompleted() {
                                  // Runs after onNext on success and refreshes the adapter once
                                  // more.
                                  loading = false;
                                  refreshList.setRefreshing(false);
                                  refreshList.notifyDataChanged(adapter);
                              }

                              @Override
                              public void onError(Throwable e) {
                                  // On failure the list and page are left unchanged, so the next
                                  // load retries the same page.
                                  loading = false;
                                  refreshList.setRefreshing(false);
                              }

                              @Override
                              public void onNext(final List<FeedItem> feedItems) {
                                  loading = false;
                                  refreshList.setRefreshing(false);
                                  // A short page marks the end; for example 7 items against a
                                  // pageSize of 10 disables load-more, while exactly 10 keeps it
                                  // enabled.
                                  if (feedItems.size() < pageSize) {
                                      refreshList.setNoMoreData();
                                  } else {
                                      refreshList.setHasMoreData();
                                  }
                                  // On the first page an empty result opens the follow picker, and
                                  // the adapter is cleared so refreshed data replaces the old
                                  // rows.
                                  if (page == 0) {
                                      if (feedItems.isEmpty()) {
                                          Intent intent = new Intent(context, SelectFollowActivity.class);
                                          startActivity(intent);
                                      }
                                      adapter.clear();
                                  }
                                  // The page counter advances only when a page is actually
                                  // delivered.
                                  page++;
                                  adapter.addAll(feedItems);
                                  refreshList.notifyDataChanged(adapter);
                                  refreshList.setRefreshing(false);
                              }
                          }

                );

    }

}
