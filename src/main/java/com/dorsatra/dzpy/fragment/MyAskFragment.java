/*
 * Lists one user's questions from PYQuestion, ten per page, sorted by isTop descending and then
 * newest first. loadQuestions builds the query for the user given to setUser and includes the
 * author, drug, ill and the accepted answer's user. MyAskFindCallback appends each page, and
 * MyAskScrollListener requests the next one as the list nears its end. The package-private page,
 * loading, questions, adapter and emptyView fields are shared with these helpers.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.QuestionItem;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问
 */
public class MyAskFragment extends BaseFragment {

    private ParseUser user;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MyAskAdapter adapter;

    /**
     * Set this before onCreateView, which starts the first query filtered by this user.
     */
    public void setUser(ParseUser user) {
        this.user = user;
    }

    boolean loading;
    View emptyView;
    int page = 0;//用来分页
    int pageSize = 10;//每页显示多少条
    List<QuestionItem> questions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the answer list layout and row layout. Only the binding in MyAskAdapter
        // differs.
        View view = inflater.inflate(R.layout.fragment_my_answer, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context));
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        emptyView = view.findViewById(R.id.empty_view);
        questions = new ArrayList<>();
        adapter = new MyAskAdapter(this, context, R.layout.answer_item, questions);
        //滑动到底部时加载数据
        recyclerView.addOnScrollListener(new MyAskScrollListener(this));
        recyclerView.setAdapter(adapter);
        loadQuestions();
        return view;
    }

    //网络请求
    final void loadQuestions() {
        // Calls made while a query is running are ignored until the callback clears loading.
        if (!loading) {
            loading = true;
            ParseQuery<QuestionItem> query = new ParseQuery<>("PYQuestion");
            query.include("user");
            query.include("drug");
            query.include("ill");
            query.include("acceptAnswer.user");
            query.setLimit(pageSize);
            query.setSkip(page * pageSize);
            query.whereEqualTo("user", user);
            // isTop is the primary sort, so createdAt only orders questions that share the same
            // isTop value, newest first.
            query.addDescendingOrder("isTop");
            query.addDescendingOrder("createdAt");
            query.findInBackground(new MyAskFindCallback(this));

        }
    }

}
