/*
 * Shows a paged list of questions relevant to the signed-in user: their own questions, questions
 * they take part in, and questions by people in their follow record. A lazy first load,
 * pull-to-refresh, load-more and a return from the ask form all go through loadQuestions. It
 * builds the Parse query in an RxJava Observable on the io thread and updates the adapter on the
 * main thread. The shared page and loading fields decide where the next page starts and block
 * overlapping loads. Buttons in the header and empty view open AskTabActivity with a filter type.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AskCommitActivity;
import com.dorsatra.dzpy.activity.AskTabActivity;
import com.dorsatra.dzpy.adapter.QuestionListAdapter;
import com.dorsatra.dzpy.model.FollowItem;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.Arrays;
import java.util.List;

public class AskFragment extends LazyFragment implements View.OnClickListener {
    /**
     * page counts the pages already shown; setting it to 0 makes the next result replace the list
     * instead of extending it.
     */
    QuestionListAdapter adapter;
    int pageSize = 10;
    int page = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when the ask form is launched; a result of 200 reloads from
        // the first page.
        if (requestCode == 200 && resultCode == 200) {
            page = 0;
            loadQuestions();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask, null);
        listView = (SwipeRefreshListView) view.findViewById(R.id.question_listview);
        floatingButton = (FloatingActionButton) view.findViewById(R.id.fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ask form opens only when the check returns false.
                boolean isInvalid = CommonUtils.checkLoginOrRedirect((Activity) context);
                if (!isInvalid) {
                    Intent intent = new Intent(getContext(), AskCommitActivity.class);
                    startActivityForResult(intent, 200);
                }

            }
        });

        // The header and the empty view carry the same three button ids, both routed to onClick,
        // so the filters stay reachable whether or not the list has items.
        final View header = View.inflate(context, R.layout.header_ask, null);
        header.findViewById(R.id.top).setOnClickListener(this);
        header.findViewById(R.id.high_coin).setOnClickListener(this);
        header.findViewById(R.id.most_reply).setOnClickListener(this);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_alert_empty, null);

        emptyView.findViewById(R.id.top).setOnClickListener(this);
        emptyView.findViewById(R.id.high_coin).setOnClickListener(this);
        emptyView.findViewById(R.id.most_reply).setOnClickListener(this);

        listView.getListView().addHeaderView(header);
        listView.setEmptyView(emptyView);
        // Item gaps are 4dp, converted to pixels for this screen.
        listView.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(getContext(), 4.0F));
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at the first page, so the result clears the adapter.
                page = 0;
                loadQuestions();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves page as it is, so the query skips what is already shown.
                loadQuestions();
            }
        });
        adapter = new QuestionListAdapter(getContext());
        listView.setAdapter(adapter);

        return view;
    }

    SwipeRefreshListView listView;
    private FloatingActionButton floatingButton;
    boolean loading;


    final void loadQuestions() {
        // With no signed-in user, nothing is queried and loading stays false.
        if (ParseUser.getCurrentUser() == null) {
            listView.setRefreshing(false);
            return;
        }

        // Drops a call while a load is running, so refresh and load-more never run two queries at
        // once.
        if (loading) {
            return;
        }

        loading = true;
        listView.setRefreshing(true);

        // query.find() and buildQuery's follow lookup both block, so they run on the io thread,
        // and the adapter is only touched on the main thread.
        createQuestionObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionItem>>() {
                               @Override
                               public void call(List<QuestionItem> questionItems) {
                                   listView.setRefreshing(false);

                                   loading = false;
                                   // Fewer rows than pageSize means the last page was reached. For
                                   // example, 7 rows marks no more data, while 10 rows leaves
                                   // load-more on.
                                   if (questionItems.size() < pageSize) {
                                       listView.setNoMoreData();
                                   } else {
                                       listView.setHasMoreData();
                                   }
                                   if (page == 0) {
                                       adapter.clear();
                                   }

                                   adapter.addAll(questionItems);
                                   listView.notifyDataChanged(adapter);
                                   // page advances only after a successful load. After the first
                                   // two pages page is 2, so the next query skips 2 * 10 = 20
                                   // rows.
                                   page++;
                               }
                           },

                        // onError
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error page is unchanged, so the next attempt asks for the
                                // same page again.
                                loading = false;
                                listView.setRefreshing(false);
                                listView.notifyDataChanged(adapter);
                            }
                        },

                        // onCompleted
                        new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // Comes after onNext for a successful load and only repeats the UI
                                // reset; loading was already cleared in onNext.
                                listView.setRefreshing(false);
                                listView.notifyDataChanged(adapter);
                            }
                        });
    }

    @Override
    public void loadData() {
        loadQuestions();
    }

    @Override
    public void onClick(View v) {
        // Each button maps to a type extra for AskTabActivity: high_coin to "high", most_reply to
        // "hot" and top to "new".
        switch (v.getId()) {
            case R.id.high_coin:
                Intent highIntent = new Intent(context, AskTabActivity.class);
                highIntent.putExtra("type", "high");
                startActivity(highIntent);
                break;
            case R.id.most_reply:
                Intent hotIntent = new Intent(context, AskTabActivity.class);
                hotIntent.putExtra("type", "hot");
                startActivity(hotIntent);
                break;
            case R.id.top:
                Intent topIntent = new Intent(context, AskTabActivity.class);
                topIntent.putExtra("type", "new");
                startActivity(topIntent);
                break;
        }
    }


    private rx.Observable<List<QuestionItem>> createQuestionObservable() {
        return rx.Observable.create(new Observable.OnSubscribe<List<QuestionItem>>() {
            @Override
            public void call(Subscriber<? super List<QuestionItem>> subscriber) {

                try {
                    ParseQuery<QuestionItem> query = buildQuery();
                    query.include("acceptAnswer.user");
                    query.include("user");
                    query.include("drug");
                    query.include("ill");
                    query.setLimit(pageSize);
                    // page is read when the subscription runs. For example, page 1 gives skip 10
                    // and limit 10, which is rows 11 to 20.
                    query.setSkip(page * pageSize);
                    // Pinned questions come first, then newest first.
                    query.addDescendingOrder("isTop");
                    query.addDescendingOrder("createdAt");
                    // A ParseException from buildQuery or find becomes onError instead of onNext
                    // and onCompleted.
                    subscriber.onNext(query.find());
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * 关注的人的问题， 评论的问题 ，自己的问题
     */
    final ParseQuery<QuestionItem> buildQuery()
            throws ParseException {

        // Looks up the current user's PYFollow records; only the first one's "follower" relation
        // is used for followed users.
        ParseQuery<FollowItem> fquery = new ParseQuery<FollowItem>("PYFollow");
        fquery.whereEqualTo("user", ParseUser.getCurrentUser());
        List<FollowItem> follows = fquery.find();
        ParseQuery<ParseUser> followedUsers = null;
        if (follows != null && follows.size() > 0) {
            // The relation's query yields the users held in that record, which then filter
            // questions by author.
            followedUsers = follows.get(0).<ParseUser>getRelation("follower").getQuery();
        }
        ParseQuery<QuestionItem> ownQuery = new ParseQuery<QuestionItem>("PYQuestion");
        ownQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        ParseQuery<QuestionItem> joinedQuery = new ParseQuery<QuestionItem>("PYQuestion");
        // 我参与互动的
        joinedQuery.whereEqualTo("follower", ParseUser.getCurrentUser());
        ParseQuery<QuestionItem> mainQuery = null;
        if (followedUsers != null) {
            ParseQuery<QuestionItem> followedQuery = new ParseQuery<QuestionItem>("PYQuestion");
            followedQuery.whereMatchesQuery("user", followedUsers);
            // All sub-queries target PYQuestion, so they can be joined with or: a question matches
            // if it satisfies any of them.
            mainQuery = ParseQuery.or(Arrays.asList(ownQuery, followedQuery, joinedQuery));
        } else {
            // With no follow record, only the user's own and joined questions are fetched.
            mainQuery = ParseQuery.or(Arrays.asList(ownQuery, joinedQuery));
        }
        return mainQuery;

    }

}
