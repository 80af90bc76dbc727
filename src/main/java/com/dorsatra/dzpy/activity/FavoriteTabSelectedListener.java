package com.dorsatra.dzpy.activity;

import android.support.design.widget.ca;
import android.support.design.widget.cf;

class FavoriteTabSelectedListener implements ca {
    final MyFavoriteActivity activity;

    FavoriteTabSelectedListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the pager to the page numbered by tab.c().
     */
    @Override
    public void a(cf tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    /**
     * Left empty; only a and c move the pager.
     */
    @Override
    public void b(cf tab) {

    }

    @Override
    public void c(cf tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }
}
