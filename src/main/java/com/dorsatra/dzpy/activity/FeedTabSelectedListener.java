package com.dorsatra.dzpy.activity;

import android.support.design.widget.ca;
import android.support.design.widget.cf;

class FeedTabSelectedListener implements ca {
    final FeedTabActivity activity;

    FeedTabSelectedListener(FeedTabActivity activity2) {
        activity = activity2;
    }

    /**
     * Both a and c move the pager to the index from tab.c(). b does nothing.
     */
    @Override
    public void a(cf tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(cf tab) {
    }

    @Override
    public void c(cf tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }
}
