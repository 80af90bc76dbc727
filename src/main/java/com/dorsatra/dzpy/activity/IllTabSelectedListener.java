package com.dorsatra.dzpy.activity;

class IllTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {

    final IllActivity activity;

    IllTabSelectedListener(IllActivity activity) {
        this.activity = activity;
    }

    /**
     * Selecting and reselecting both set the pager to the tab's position; unselecting leaves the
     * pager unchanged.
     */
    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
