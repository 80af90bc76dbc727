package com.dorsatra.dzpy.activity.business;

import android.support.design.widget.ca;
import android.support.design.widget.cf;

import com.dorsatra.dzpy.fragment.OrderFragment;

/**
 * Keeps the order pager and its fragments in step with the tab bar.
 */
class MyOrderTabListener implements ca {
    final MyOrderActivity activity;

    MyOrderTabListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cf tab) {
        // The pager and the fragment list share this index, so fragments must be stored in pager
        // order.
        activity.orderPager.setCurrentItem(tab.c());

        ((OrderFragment) activity.fragments.get(tab.c())).reload();
    }

    @Override
    public void b(cf tab) {
    }

    @Override
    public void c(cf tab) {
        // Moves the pager without reloading the fragment.
        activity.orderPager.setCurrentItem(tab.c());
    }
}
