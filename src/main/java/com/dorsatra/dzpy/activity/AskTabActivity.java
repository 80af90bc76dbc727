/*
 * Shows three question lists as AskTabFragment pages, typed "new", "high" and "hot" in that page
 * order. The ViewPager and TabLayout are kept in step. The intent's "type" extra picks the first
 * page shown, with "hot" as the default.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.AskTabFragment;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class AskTabActivity extends BaseActivity {

    ViewPager viewPager;
    private TabLayout tabLayout;
    private TitleBarView titleBar;

    private ArrayList<Fragment> fragments;
    private AskTabFragment highFragment,hotFragment,newFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_tab);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("问答");
		titleBar.setOnLeftClickListener(new AskTabBackListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);


        // Title order must match the fragments' page order: 0 new, 1 high, 2 hot.
        String[] titles=new String[]{"最新","高悬赏","热门"};

        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.theme_red));

        // Moves the tab indicator as the user swipes pages.
        TabLayout.TabLayoutOnPageChangeListener onPageChangeListener=new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        fragments = new ArrayList<>();
        highFragment = new AskTabFragment();
        hotFragment = new AskTabFragment();
        newFragment = new AskTabFragment();
        highFragment.setType("high");
        newFragment.setType("new");
        hotFragment.setType("hot");

        // Adding order sets the page index that the switch below relies on.
        fragments.add(newFragment);
        fragments.add(highFragment);
        fragments.add(hotFragment);


        // 设置ViewPager的适配器
        AskTabPagerAdapter pagerAdapter = new AskTabPagerAdapter(this, getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive while switching.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // bind the viewPager with the TabLayout.
        tabLayout.setupWithViewPager(viewPager);
        // Registered after setupWithViewPager, so tab selection is handled by AskTabTabListener.
        tabLayout.setOnTabSelectedListener(new AskTabTabListener(this));

        String type = getIntent().getStringExtra("type");
        // A missing or empty extra opens the "hot" page (index 2). A value that matches no case
        // leaves the pager on page 0.
        if (TextUtils.isEmpty(type))
            type = "hot";
        switch (type){
            case "hot":
                viewPager.setCurrentItem(2);
                break;
            case "high":
                viewPager.setCurrentItem(1);
                break;
            case "new":
                viewPager.setCurrentItem(0);
                break;
        }

    }


}
