package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PharmacyCommentFragment$1 implements OnRefreshListener {

    final PharmacyCommentFragment fragment;

    PharmacyCommentFragment$1(PharmacyCommentFragment pharmacyCommentFragment) {
        fragment = pharmacyCommentFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadComments();
    }
}
