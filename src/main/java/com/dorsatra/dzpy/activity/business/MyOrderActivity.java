/*
 * Shows the user's orders split by status into six tabs, each backed by an OrderFragment given its
 * Type. The ViewPager and TabLayout are linked both ways, so swiping selects the matching tab and
 * tapping a tab switches pages, and MyOrderTabListener receives tab selections. Activity results
 * are forwarded to whichever fragment is on screen.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.fragment.OrderFragment;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {
    private TabLayout statusTabs;
    ViewPager orderPager;
    ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("我的订单");
        titleBarView.setOnLeftClickListener(new MyOrderBackListener(this));

        orderPager = (ViewPager) findViewById(R.id.order_pager);
        statusTabs = (TabLayout) findViewById(R.id.status_tabs);

        statusTabs.setTabTextColors(Color.parseColor("#666666"), getResources().getColor(R.color.theme_color));

        // Padded labels; index i here must match index i in fragments, because the adapter
        // receives both lists.
        String[] names = new String[] { "  全部  ", " 待付款 ", " 拼团中 ", " 待发货 ", " 待收货 ", " 待评价 " };
        statusTabs.addTab(statusTabs.newTab().setText(names[0]));
        statusTabs.addTab(statusTabs.newTab().setText(names[1]));
        statusTabs.addTab(statusTabs.newTab().setText(names[2]));
        statusTabs.addTab(statusTabs.newTab().setText(names[3]));
        statusTabs.addTab(statusTabs.newTab().setText(names[4]));
        statusTabs.addTab(statusTabs.newTab().setText(names[5]));

        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(statusTabs);
        orderPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        fragments = new ArrayList<Fragment>();
        OrderFragment fragmentAll = new OrderFragment();
        fragmentAll.setType(OrderFragment.Type.ALL);
        OrderFragment fragmentTopay = new OrderFragment();
        fragmentTopay.setType(OrderFragment.Type.TOPAY);
        OrderFragment fragmentTosend = new OrderFragment();
        fragmentTosend.setType(OrderFragment.Type.TOSEND);
        OrderFragment fragmentSended = new OrderFragment();
        fragmentSended.setType(OrderFragment.Type.SENDED);
        OrderFragment fragmentTocomment = new OrderFragment();
        fragmentTocomment.setType(OrderFragment.Type.TOCOMMENT);
        OrderFragment fragmentGroup = new OrderFragment();
        fragmentGroup.setType(OrderFragment.Type.GROUP);
        // Insertion order sets the page positions: all, to pay, group, to send, sent, to comment,
        // matching the names array.
        fragments.add(fragmentAll);
        fragments.add(fragmentTopay);
        fragments.add(fragmentGroup);
        fragments.add(fragmentTosend);
        fragments.add(fragmentSended);
        fragments.add(fragmentTocomment);
        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(this, getSupportFragmentManager(), fragments, names);
        orderPager.setAdapter(orderPagerAdapter);
        orderPager.setOffscreenPageLimit(0);
        statusTabs.setTabsFromPagerAdapter(orderPagerAdapter);
        // Links the tabs to the pager so each page change selects the matching tab.
        statusTabs.setupWithViewPager(orderPager);
        statusTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        statusTabs.setOnTabSelectedListener(new MyOrderTabListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment on the current page gets the result, chosen by the pager's current
        // index, so a result that arrives after a page switch reaches the newly shown page.
        Fragment fragment = fragments.get(orderPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
