package com.dorsatra.dzpy.activity.business;

import android.support.design.widget.ca;
import android.support.design.widget.cf;

/**
 * Both handlers move the pager to the tab's page, keeping tabs and pages in step.
 */
class TabSelectListener implements ca {

    final GroupProductDetailFragment owner;

    TabSelectListener(GroupProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(cf tab) {
        owner.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(cf tab) {

    }

    @Override
    public void c(cf tab) {
        owner.viewPager.setCurrentItem(tab.c());
    }
}
