/*
 * Shows a discovery screen: a pull-to-refresh list of user summaries with follow toggles, below a
 * header with feed shortcuts and the three most-commented topics. Both the refresh listener and
 * loadData call loadUserNums and then loadTopics. loadUserNums runs a blocking user query, then
 * one follow-count query per user, on an io thread, and delivers the result on the main thread;
 * the loading flag stops overlapping runs. loadTopics fills the shared topics list, and onClick
 * reads it by index to open a topic.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.FeedTabActivity;
import com.dorsatra.dzpy.activity.HotTopicActivity;
import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.activity.TopicDetailActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.model.ParseUserNum;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ResultCallback;
import com.dorsatra.dzpy.utils.ViewCache;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose header and list are built in onCreateView, so the load methods need that view
 * setup to have run first.
 */
public class FoundFragment extends LazyFragment implements View.OnClickListener {

    Adapter adapter;
    ArrayList<ParseUserNum> userNums;
    SwipeRefreshListView refreshList;
    /**
     * Used as the query limit and as the end-of-data threshold: a page shorter than this marks the
     * list as having no more data.
     */
    int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_found, null);
        refreshList = (SwipeRefreshListView) v.findViewById(R.id.refreshList);

        // The header is added to the list, so the feed shortcuts and topics scroll together with
        // the user rows.
        View header = LayoutInflater.from(context).inflate(R.layout.part_found_header, null);
        header.findViewById(R.id.hotFeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动态
                Intent intent = new Intent(getActivity(), FeedTabActivity.class);
                // The "hot" extra opens the feed screen on its hot view; the handler below sends
                // "new" instead.
                intent.putExtra("type","hot");
                startActivity(intent);
            }
        });
        header.findViewById(R.id.feedCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动态
                Intent intent = new Intent(getActivity(), FeedTabActivity.class);
                intent.putExtra("type","new");
                startActivity(intent);
            }
        });

        // Three slots, matching the limit of 3 in loadTopics and indices 0 to 2 in onClick.
        topicViews = new TextView[3];
        topicViews[0] = (TextView) header.findViewById(R.id.topic1);
        topicViews[1] = (TextView) header.findViewById(R.id.topic2);
        topicViews[2] = (TextView) header.findViewById(R.id.topic3);
        header.findViewById(R.id.newTopic).setOnClickListener(this);

        topicHeader = header.findViewById(R.id.topicHeader);
        for (TextView topicView : topicViews) {
            topicView.setOnClickListener(this);
        }

        // The header is added before setAdapter, an order that older ListView versions require.
        refreshList.getListView().addHeaderView(header);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both the user list and the topics.
                loadUserNums();
                loadTopics();
            }
        });
        userNums = new ArrayList<>();
        adapter = new Adapter(context, userNums);
        refreshList.setAdapter(adapter);

        return v;
    }

    /**
     * True while loadUserNums is in flight; onNext, onCompleted and onError each reset it.
     */
    boolean loading;
    View topicHeader;
    TextView[] topicViews;
    /**
     * Filled by loadTopics and read by position in onClick.
     */
    List<ParseTopic> topics = new ArrayList<>();

    /**
     * Asynchronously fetches the three topics with the highest commentNum and shows them as
     * "#name#" in the header.
     */
    final void loadTopics() {
        ParseQuery<ParseTopic> query = new ParseQuery<>("PYTopicItem");
        query.setLimit(3);
        query.orderByDescending("commentNum");
        query.findInBackground(new FindCallback<ParseTopic>() {
            @Override
            public void done(List<ParseTopic> response,
                             ParseException e) {
                // On a failed query nothing changes, so the previous topics and header state stay
                // as they were.
                if (e ==  null) {
                    topics.clear();
                    topics.addAll(response);
                    // The header is shown only with all three topics; with two results, for
                    // example, it is hidden, though topics still holds both.
                    if(topics.size() >= 3) {
                        topicHeader.setVisibility(View.VISIBLE);
                        topicViews[0].setText("#" + topics.get(0).getString("name") + "#");
                        topicViews[1].setText("#" + topics.get(1).getString("name") + "#");
                        topicViews[2].setText("#" + topics.get(2).getString("name") + "#");
                    } else {
                        topicHeader.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    final void loadUserNums() {
        // A refresh that arrives while a load is running is dropped.
        if (loading) return;
        loading = true;
        Observable.create(new Observable.OnSubscribe<List<ParseUserNum>>() {
            @Override
            public void call(Subscriber<? super List<ParseUserNum>> subscriber) {
                // This body runs on the io scheduler, so the blocking find() is allowed here.
                ParseQuery<ParseUserNum> query = new ParseQuery<>("PYUserNum");
                query.include("user");
                query.setLimit(pageSize);
                // Recommended users come first, then those with the most feeds.
                query.addDescendingOrder("isRecommend");
                query.addDescendingOrder("feedNum");
                try {
                    subscriber.onNext(query.find());
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<List<ParseUserNum>, List<ParseUserNum>>() {
            @Override
            public List<ParseUserNum> call(List<ParseUserNum> parseUserNums) {
                // For each user, counts PYFollow rows where the current user is "user" and the
                // listed user is "follower"; any count above zero marks that row as followed. A
                // page of 10 users costs 10 extra queries.
                for (ParseUserNum userNum : parseUserNums) {
                    ParseQuery<ParseObject> query = new ParseQuery<>("PYFollow");
                    query.include("user");
                    query.whereEqualTo("user", ParseUser.getCurrentUser());
                    query.whereEqualTo("follower", userNum.getParseUser("user"));
                    try {
                        int count = query.count();
                        if (count > 0) {
                            userNum.setFollow(true);
                        }
                    } catch (ParseException e) {
                        // propagate rethrows the ParseException as an unchecked exception, so map
                        // fails and the subscriber's onError runs.
                        Exceptions.propagate(e);
                    }
                }
                return parseUserNums;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<ParseUserNum>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        refreshList.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Assigns false to loading and passes that same value, which stops the
                        // spinner; the list keeps its old rows.
                        refreshList.setRefreshing(loading = false);
                    }

                    @Override
                    public void onNext(List<ParseUserNum> parseUserNums) {
                        loading = false;
                        refreshList.setRefreshing(false);
                        // The list is replaced, not appended to. With pageSize 10, 7 results call
                        // setNoMoreData, while 10 results call setHasMoreData.
                        adapter.clear();
                        if(parseUserNums.size() < pageSize) {
                            refreshList.setNoMoreData();
                        } else {
                            refreshList.setHasMoreData();
                        }
                        adapter.addAll(parseUserNums);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The topic cases assume topics holds at least three entries, which is true whenever
     * loadTopics has shown the topic header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic1:
                Intent firstTopic = new Intent(context, TopicDetailActivity.class);
                firstTopic.putExtra("name",topics.get(0).getString("name"));
                startActivity(firstTopic);
                break;
            case R.id.topic2:
                Intent secondTopic = new Intent(context, TopicDetailActivity.class);
                secondTopic.putExtra("name",topics.get(1).getString("name"));
                startActivity(secondTopic);
                break;
            case R.id.topic3:
                Intent thirdTopic = new Intent(context, TopicDetailActivity.class);
                thirdTopic.putExtra("name",topics.get(2).getString("name"));
                startActivity(thirdTopic);
                break;
            // Opens the full topic list.
            case R.id.newTopic:
                startActivity(new Intent(context,
                        HotTopicActivity.class));
                break;
        }
    }

    /**
     * Hook from LazyFragment; runs the same two loads as a pull-to-refresh.
     */
    @Override
    public void loadData() {
        loadUserNums();
        loadTopics();
    }

    /**
     * Builds one row per ParseUserNum: avatar, nickname, follower count, sex icon and a follow
     * toggle.
     */
    class Adapter extends BaseListAdapter<ParseUserNum> {

        public Adapter(Context context, List<ParseUserNum> data) {
            super(context, data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FoundFragment.this.context).inflate(
                        R.layout.part_friend_recommend, null);
            }
            // Reads the row from the fragment's userNums by position, not from the adapter's own
            // data.
            final ParseUserNum userNum = userNums.get(position);
            final ParseUser parseUser = userNum.getParseUser("user");
            if (parseUser != null) {
                TextView txtUserName = (TextView) ViewCache.findCachedView(convertView, R.id.txtUserName);
                txtUserName.setText(FollowHelper.getNickname(parseUser, true));

                ImageView imgUserAvatar = (ImageView) ViewCache.findCachedView(convertView, R.id.imgUserAvatar);
                // Recycled rows are reset to the default image when there is no avatar, so a
                // previous user's picture does not stay.
                if (!TextUtils.isEmpty(parseUser.getString("avatar"))){
                    ImageUtils.displayStoredImage(parseUser.getString("avatar"), imgUserAvatar, true);
                }else {
                    imgUserAvatar.setImageResource(R.drawable.ic_img_default);
                }

                TextView followerCount = (TextView) ViewCache.findCachedView(convertView, R.id.followerCount);

                final View followButton = ViewCache.findCachedView(convertView, R.id.followButton);
                followerCount.setText("粉丝数:" + userNums.get(position).getInt("followerNum"));

                ImageView sexType = (ImageView)ViewCache.findCachedView(convertView, R.id.sexType);
                ImageView followImage = (ImageView)ViewCache.findCachedView(convertView, R.id.followImage);
                // Only a sex value of "女" shows the female icon; any other value shows the male
                // icon.
                sexType.setImageResource(FollowHelper.getSex(parseUser, true).equals("女") ? R.drawable.ic_female : R.drawable.ic_male);
                // The icon follows isFollow, which the map step in loadUserNums or a successful
                // toggle below sets.
                followImage.setImageResource(userNums.get(position).isFollow() ? R.drawable.remove_user : R.drawable.ic_add_user);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonInfoActivity.start(FoundFragment.this.context, parseUser);
                    }
                });
                // The follow button is hidden on the current user's own row. When logged out it
                // stays visible, so a tap reaches the login check.
                if (ParseUser.getCurrentUser() != null) {
                    if (parseUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                        followButton.setVisibility(View.GONE);
                    } else {
                        followButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow request runs only when checkLoginOrRedirect returns false;
                        // the cast needs the fragment's context to be an Activity.
                        if (!CommonUtils.checkLoginOrRedirect((Activity) FoundFragment.this.context)) {
                            // The button is disabled during the request so repeated taps cannot
                            // send duplicates, and it is re-enabled on both success and failure.
                            followButton.setEnabled(false);
                            FollowHelper.followUser(parseUser, null, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    followButton.setEnabled(true);
                                    // On success the local flag is flipped and the list redrawn.
                                    // The request itself received the pre-tap isFollow value as
                                    // its last argument.
                                    if (userNum.isFollow()) {
                                        userNum.setFollow(false);
                                        notifyDataSetChanged();
                                    } else {
                                        userNum.setFollow(true);
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailure(Exception t) {
                                    followButton.setEnabled(true);
                                }
                            }, userNums.get(position).isFollow());
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
