package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dorsatra.dzpy.utils.SharedPrefsUtils;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewMyFragment fragment;

    RefreshListener(NewMyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No fetch starts when the user is not logged in, so RefreshUserCallback never runs in that
     * case and the spinner is stopped here.
     */
    @Override
    public void onRefresh() {
        if (SharedPrefsUtils.isLoggedIn(fragment.getContext())) {
            fragment.currentUser.fetchInBackground(new RefreshUserCallback(this));
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
