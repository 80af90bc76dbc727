/*
 * Shows the pharmacy comment list in a SwipeRefreshListView with a progress-bar empty view and a
 * PharmacyCommentAdapter. Pulls go to PharmacyCommentRefreshListener, and loadComments runs
 * CommentRefreshDelayTask, which clears the refreshing state two seconds later.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

public class PharmacyCommentFragment extends BaseFragment {
    private View rootView;
    private PharmacyCommentAdapter adapter;
    /**
     * Package-visible so that CommentRefreshDelayTask can switch off its refreshing state.
     */
    SwipeRefreshListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pharmacy_comment_fragment, null);
        listView = (SwipeRefreshListView) rootView.findViewById(R.id.listview);
        // The list shows this view whenever the adapter has no items.
        View empty = inflater.inflate(R.layout.empty_progress_bar, null);
        listView.setEmptyView(empty);
        listView.setOnRefreshListener(new PharmacyCommentRefreshListener(this));
        adapter = new PharmacyCommentAdapter(this, getContext());
        listView.setAdapter(adapter);
        return rootView;
    }

    final void loadComments(){
        new CommentRefreshDelayTask(this).execute(new Void[0]);
    }
}
