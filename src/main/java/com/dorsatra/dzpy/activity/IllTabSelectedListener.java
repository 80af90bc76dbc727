package com.dorsatra.dzpy.activity;

class IllTabSelectedListener implements android.support.design.widget.ca {

    final IllActivity activity;

    IllTabSelectedListener(IllActivity activity) {
        this.activity = activity;
    }

    /**
     * a and c both set the pager to tab.c(); b leaves the pager unchanged.
     */
    @Override
    public void a(android.support.design.widget.cf tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(android.support.design.widget.cf tab) {

    }

    @Override
    public void c(android.support.design.widget.cf tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }
}
