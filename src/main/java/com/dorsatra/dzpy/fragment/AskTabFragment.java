/*
 * Shows one filtered list of questions chosen by setType: "high" keeps questions with coin above
 * 0, ordered by coin, and "hot" orders by talkCount. Any other value keeps only the
 * pinned-then-newest order. The first page loads as soon as the view is created, and further pages
 * come through refresh and load-more. page and loading are shared so that results either replace
 * or extend the adapter, and only one query runs at a time.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.QuestionListAdapter;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

public class AskTabFragment extends BaseFragment {
    QuestionListAdapter adapter;
    private String type;

    /**
     * Must be called before onCreateView, because that method starts loadQuestions, which calls
     * type.equals.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ask_tab, null);
        // The toolbar shadow in this layout is always hidden.
        view.findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
        listView = (SwipeRefreshListView) view.findViewById(R.id.question_listview);
        adapter = new QuestionListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running load only stops the spinner and leaves page alone.
                if (loading) {
                    listView.setRefreshing(false);
                    return;
                }
                page = 0;
                loadQuestions();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多功能的代码
                loadQuestions();
            }
        });
        // The first page is requested as soon as the view is built.
        loadQuestions();
        return view;
    }

    SwipeRefreshListView listView;
    int page;
    boolean loading;


    private final int pageSize = 10;

    final void loadQuestions() {
        if (loading) {
            return;
        }


        loading = true;
        ParseQuery<QuestionItem> query = new ParseQuery<QuestionItem>("PYQuestion");
        query.include("user");
        query.include("circle");
        query.include("drug");
        query.include("ill");
        query.include("acceptAnswer.user");
        query.setLimit(pageSize);
        query.setSkip(page * pageSize);
        // The final order is isTop first, then the type's key if any, then createdAt. For "hot"
        // that is isTop, talkCount, then createdAt, all descending.
        query.orderByDescending("isTop");
        if (type.equals("high")) {
            query.addDescendingOrder("coin");
            // Questions with coin 0 or less are left out of the "high" list.
            query.whereGreaterThan("coin", 0);
        } else if (type.equals("hot")) {
            query.addDescendingOrder("talkCount");
        }

        query.addDescendingOrder("createdAt");

        query.findInBackground(new FindCallback<QuestionItem>() {
            @Override
            public void done(List<QuestionItem> questions, ParseException e) {
                listView.setRefreshing(false);
                // loading is cleared for success and failure alike, so a later refresh or
                // load-more can run.
                loading = false;
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }

                    // page advances before adding rows, so after the first page the next query
                    // skips 1 * 10 = 10 rows.
                    page++;
                    adapter.addAll(questions);
                    listView.notifyDataChanged(adapter);
                    // A page shorter than 10 rows marks the end of the list.
                    if (questions.size() < pageSize) {
                        listView.setNoMoreData();
                    }
                } else {
                    // On error the failure is only logged; page is unchanged, so the next load
                    // retries the same page.
                    e.printStackTrace();
                }
            }
        });
    }
}
