/*
 * Shows the user's favorites (titled 我的收藏) as three swipeable pages under a tab strip: a
 * MyFavoriteBuyFrag, a second MyFavoriteBuyFrag switched to group mode, and a MyFavoriteDrugFrag.
 * onCreate first creates the tabs, then the fragment list and FavoritePagerAdapter, and only then
 * binds the TabLayout to the ViewPager and attaches FavoriteTabSelectedListener.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.MyFavoriteBuyFrag;
import com.dorsatra.dzpy.fragment.MyFavoriteDrugFrag;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class MyFavoriteActivity extends BaseActivity {

    private TitleBarView titleBar;

    private TabLayout tabLayout;
    ViewPager viewPager;

    private MyFavoriteBuyFrag buyFragment;

    private MyFavoriteBuyFrag secondBuyFragment;

    private MyFavoriteDrugFrag drugFragment;

    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);

        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("我的收藏");
        titleBar.setOnLeftClickListener(new FavoriteCloseListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Titles and fragments are paired by index, so this order must match the order the
        // fragments are added below.
        String[] titles = new String[]{"我想买", "我想拼", "药品"};
        //添加Tab
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        // Only two tabs are added here, but setupWithViewPager clears the tabs and rebuilds one
        // per adapter page.
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
        // Unselected tabs use gray text and the selected tab uses the app's primary color.
        tabLayout.setTabTextColors(Color.GRAY,
                getResources().getColor(R.color.colorPrimary));
        // Moves the tab indicator and selection as the user swipes between pages.
        TabLayout.TabLayoutOnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        fragments = new ArrayList<Fragment>();

        fragments = new ArrayList<Fragment>();
        buyFragment = new MyFavoriteBuyFrag();
        secondBuyFragment = new MyFavoriteBuyFrag();
        // This instance backs the second title, so the same fragment class serves two pages in
        // different modes.
        secondBuyFragment.setGroupMode(true);
        drugFragment = new MyFavoriteDrugFrag();

        fragments.add(buyFragment);
        fragments.add(secondBuyFragment);
        fragments.add(drugFragment);

        FavoritePagerAdapter adapter = new FavoritePagerAdapter(this, getSupportFragmentManager(), fragments,
                titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both other pages of the three, so every fragment stays alive instead
        // of being rebuilt when scrolled away.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        //Tab 的监听事件
        FavoriteTabSelectedListener tabSelectedListener = new FavoriteTabSelectedListener(this);
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

}
