/*
 * Forwards every swipe-to-refresh pull straight to the owning PharmacyCommentFragment's
 * loadComments and keeps no other state.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PharmacyCommentRefreshListener implements OnRefreshListener {

    final PharmacyCommentFragment fragment;

    PharmacyCommentRefreshListener(PharmacyCommentFragment pharmacyCommentFragment) {
        fragment = pharmacyCommentFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadComments();
    }
}
