/*
 * Shows one circle in three swipeable pages (latest, popular and talent) under a title bar naming
 * the circle. start() stores the circle in a static field before launching, and onCreate copies it
 * to ownCircle, hands it to every fragment and builds the pager and tabs. onResume writes
 * ownCircle back to the static field. Back presses go first to the fragment on screen.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.BaseFragment;
import com.dorsatra.dzpy.fragment.CircleTabFragment;
import com.dorsatra.dzpy.fragment.TalentFragment;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class CircleListActivity extends BaseActivity
{
	private TitleBarView titleBar;
	
	private BaseFragment feedFragment;
	private BaseFragment featuredFragment;
	private BaseFragment talentFragment;
	
	private TabLayout tabLayout;
	ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	/**
	 * Passed through a static field, not the Intent, so this activity must be opened through
	 * start(). A screen restored without it (after the process was killed) closes.
	 */
	static CircleItem circleItem;
	private CircleItem ownCircle;
	public static void start(Context context, CircleItem circle) {
		circleItem = circle;
		
        Intent intent = new Intent(context, CircleListActivity.class);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (circleItem == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_circle_live);
		ownCircle = circleItem;
		
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(circleItem.getName());
        titleBar.setOnLeftClickListener(new CircleListBackListener(this));
        // The right icon opens posting for this circle through CircleOpenPostsListener.
        titleBar.addRightIcon(R.drawable.btn_edit_comment, new CircleOpenPostsListener(this));
		
        viewPager = (ViewPager) findViewById(R.id.vp);
        
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        String[] titles = new String[]{
                "最新", "热门", "达人"
        };
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
        // Unselected tab text is gray; the selected tab uses colorPrimary.
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.colorPrimary));
        
        TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);

        fragments = new ArrayList<Fragment>();
        featuredFragment = new CircleTabFragment();
        ((CircleTabFragment)featuredFragment).setCircle(circleItem);
        ((CircleTabFragment)featuredFragment).setFeatured(true);
        
        feedFragment = new CircleTabFragment();
        ((CircleTabFragment)feedFragment).setCircle(circleItem);
        
        talentFragment = new TalentFragment();
        ((TalentFragment)talentFragment).setCircle(circleItem);

        // This order must match titles: index 0 is the latest feed, 1 the featured (popular) list
        // and 2 the talent list.
        fragments.add(feedFragment);
        fragments.add(featuredFragment);
        fragments.add(talentFragment);
        CircleListPagerAdapter adapter = new CircleListPagerAdapter(this, getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager installs its own tab listener. This call comes after it, so
        // CircleTabListener is the one left registered.
        tabLayout.setOnTabSelectedListener(new CircleTabListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every instance shares the static field, so opening another circle overwrites it. Coming
		// back to this screen restores this screen's own circle.
		if (ownCircle != null) {
			circleItem = ownCircle;
		}
	}
	
	@Override
    public void onBackPressed() {
        // The current page's fragment handles back first. The activity handles it only when the
        // fragment returns false, or when onCreate closed early and viewPager is null.
        if (viewPager == null || fragments == null || !((BaseFragment) fragments.get(viewPager.getCurrentItem())).onBackPressed()) {
            super.onBackPressed();
        }
    }

}
