/*
 * Lists one user's answers, ten per page, newest first. loadAnswers queries PYAnswer for rows
 * whose user matches the one given to setUser, and pulls in the question with its users, drug and
 * ill. MyAnswerFindCallback appends the results, and MyAnswerScrollListener asks for more near the
 * bottom. The package-private page, pageSize, loading, answers and emptyView fields are the state
 * these helpers share.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerFragment extends BaseFragment {

    private ParseUser user;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MyAnswerAdapter adapter;

    /**
     * Call this before the view is created, because onCreateView issues the first query filtered
     * by this user.
     */
    public void setUser(ParseUser user) {
        this.user = user;
    }

    boolean loading;
    View emptyView;
    int page = 0;//用来分页
    int pageSize = 10;//每页显示多少条
    List<ParseObject> answers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_answer, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context));
        answers = new ArrayList<>();
        adapter = new MyAnswerAdapter(this, context, R.layout.answer_item, answers);
        emptyView = view.findViewById(R.id.empty_view);
        //滑动到底部时添加数据
        recyclerView.addOnScrollListener(new MyAnswerScrollListener(this));
        recyclerView.setAdapter(adapter);
        loadAnswers();
        return view;
    }

    //网络请求
    final void loadAnswers() {
        // The loading flag drops calls made while a query is in flight. The callback clears it.
        if (!loading) {
            loading = true;
            ParseQuery<ParseObject> query = new ParseQuery<>("PYAnswer");
            query.include("user");
            query.include("question.user");
            query.include("question.acceptAnswer.user");
            query.include("question.drug");
            query.include("question.ill");
            query.setLimit(pageSize);
            // Offset paging: page 0 skips 0 rows, and page 2 skips 20 with the default pageSize of
            // 10.
            query.setSkip(page * pageSize);
            query.whereEqualTo("user", user);
            query.addDescendingOrder("createdAt");
            query.findInBackground(new MyAnswerFindCallback(this));

        }
    }
}
