/*
 * Hosts two FeedTabFragment pages in a view pager, sorted new at index 0 and hot at index 1, with
 * a TabLayout kept in step with the pager. The type extra chooses which page opens first.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.FeedTabFragment;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class FeedTabActivity extends AppCompatActivity {

    ViewPager viewPager;

    private TabLayout tabLayout;
    private TitleBarView titleBar;

    private ArrayList<Fragment> fragments;

    private FeedTabFragment latestFragment;

    private FeedTabFragment hotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_feed);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("帖子");
        titleBar.setOnLeftClickListener(new FeedTabBackListener(this));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        String[] titles = new String[]{"最新", "热门"};
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
        tabLayout.setTabTextColors(Color.GRAY, this.getResources().getColor(R.color.colorAccent));
        // Pager swipes move the selected tab through this listener.
        TabLayout.TabLayoutOnPageChangeListener tabLayoutChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutChangeListener);

        fragments = new ArrayList<>();

        latestFragment = new FeedTabFragment();
        hotFragment = new FeedTabFragment();

        // Each fragment gets its sort key before it is handed to the pager adapter.
        latestFragment.setSortOrder("new");
        hotFragment.setSortOrder("hot");

        fragments.add(latestFragment);
        fragments.add(hotFragment);

        FeedTabPagerAdapter adapter = new FeedTabPagerAdapter(this, getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so both fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new FeedTabSelectedListener(this));

        // An absent or empty type opens the hot page; any value other than new or hot matches no
        // case and leaves the pager on page 0.
        String type = getIntent().getStringExtra("type");

        if (TextUtils.isEmpty(type)) {
            type = "hot";
        }

        switch (type) {
            case "new":
                viewPager.setCurrentItem(0);
                break;
            case "hot":
                viewPager.setCurrentItem(1);
                break;
        }
    }

}
