package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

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
