/*
 * Shows a circle's members as a pull-to-refresh, load-more list. Each load runs on an Rx pipeline:
 * one query fetches a page, each row gets its follow state from a second query, and the rows are
 * regrouped into a list for TalentPageSubscriber. Refresh resets page to 0 and load-more keeps it.
 * The loading flag lets only one load run at a time.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.CircleUserNum;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈内达人
 */
public class TalentFragment extends BaseFragment {
    /**
     * Zero-based page index: skip is page * pageSize, TalentRefreshListener sets it to 0, and
     * TalentPageSubscriber increments it after each delivered page.
     */
    int page = 0;
    int pageSize = 10;
    /**
     * Set by loadPage and cleared by every TalentPageSubscriber outcome.
     */
    boolean loading;

    SwipeRefreshListView listView;
    private List<CircleUserNum> circleUsers;
    View emptyView;

    TalentAdapter adapter;
    /**
     * Read by TalentPageOnSubscribe as the query filter each time a page loads, so setCircle
     * should come before onCreateView.
     */
    CircleItem circle;

    public void setCircle(CircleItem circle) {
        this.circle = circle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talent_layout, null);
        listView = (SwipeRefreshListView) view.findViewById(R.id.listView);
         emptyView = LayoutInflater.from(context).inflate(
                R.layout.layout_empty_view, null);
        emptyView = view.findViewById(R.id.empty_view);
        circleUsers = new ArrayList<>();
        // The adapter wraps circleUsers, and TalentPageSubscriber changes the rows through the
        // adapter's clear and addAll.
        listView.setAdapter(adapter = new TalentAdapter(this, context, circleUsers));
        listView.setOnRefreshListener(new TalentRefreshListener(this));
        listView.setOnLoadMoreListener(new TalentLoadMoreListener(this));
        // The first load runs as soon as the view is built, with page at 0.
        loadPage();
        return view;
    }

    /**
     * The queries run on the io scheduler and results arrive on the main thread. buffer(pageSize)
     * regathers the single rows into a list, and since the query limit is pageSize, one page comes
     * back as one list.
     */
    final void loadPage() {
        // While a load is in flight, the call returns without loading. TalentPageSubscriber clears
        // the flag on every outcome.
        if(loading)
           return;
        loading = true;
        // TalentPageOnSubscribe runs the page query, TalentFollowStateFunc sets each row's follow
        // flag, and TalentPageSubscriber receives the result.
        rx.Observable.create(new TalentPageOnSubscribe(this)).flatMap(new TalentListFlattenFunc(this)).map(new TalentFollowStateFunc(this)).buffer(pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TalentPageSubscriber(this));
    }
}
