/*
 * Builds the Moment screen: an avatar header, four tabbed pages in a ViewPager, and a search
 * entry. The avatar comes from the current Parse user's "avatar" field. With no user yet, a login
 * broadcast receiver is registered; it later updates the same ImageView, and onDestroy unregisters
 * it. Helper listener and adapter classes in this package reach back into the package-private
 * viewPager and avatarView fields. Back presses go to the visible page first.
 */
package com.dorsatra.dzpy.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class MomentFragment extends BaseFragment {

    private TabLayout tabLayout;
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    private FeedFragment feedFragment;
    private CircleFragment circleFragment;
    private FoundFragment foundFragment;
    private AskFragment askFragment;

    ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        avatarView = (ImageView) view.findViewById(R.id.moment_avator);
        // An empty or missing avatar URL leaves the ImageView as inflated.
        if (ParseUser.getCurrentUser() != null) {
            String avatarUrl = ParseUser.getCurrentUser().getString("avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageUtils.displayStoredImage(avatarUrl, avatarView, true);
            }
        } else {
            // The flag is set so that onDestroy knows to unregister. This is the only place the
            // receiver is registered, so a user who is already logged in when the view is created
            // never gets one.
            receiverRegistered = true;
            // 监听login
            IntentFilter intentFilter = new IntentFilter("com.jiang.login");
            getContext().registerReceiver(loginReceiver, intentFilter);
        }

        // Add Tabs
        List<String> titles = new ArrayList<>();
        // Keep this order in step with the fragments added below. MomentSearchClickListener treats
        // index 1 as this second tab.
        titles.add("我关注的");
        titles.add("问答");
        titles.add("圈子");
        titles.add("发现");

        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(3)));

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Add Fragment
        fragments = new ArrayList<>();
        feedFragment = new FeedFragment();
        askFragment = new AskFragment();
        circleFragment = new CircleFragment();
        foundFragment = new FoundFragment();

        fragments.add(feedFragment);
        fragments.add(askFragment);
        fragments.add(circleFragment);
        fragments.add(foundFragment);

        // Titles and pages go in as parallel lists, so index i of titles labels index i of
        // fragments.
        MomentPagerAdapter adapter = new MomentPagerAdapter(this,
                getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive once it is created, whichever tab
        // is shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new MomentTabSelectedListener(this));

        view.findViewById(R.id.avatar_container).setOnClickListener(new MomentAvatarClickListener(this));

        view.findViewById(R.id.ll_found).setOnClickListener(new MomentSearchClickListener(this));
        return view;
    }

    @Override
    public boolean onBackPressed() {
        if (viewPager != null) {
            // The cast needs every page to be a BaseFragment. A page that returns true consumes
            // the back press, and this fragment's own handling is skipped.
            BaseFragment baseFragment = (BaseFragment) fragments.get(viewPager.getCurrentItem());
            if (baseFragment.onBackPressed()) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    /**
     * True only while loginReceiver is registered with the context.
     */
    private boolean receiverRegistered;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that is not registered, so the flag guards the
        // call and is cleared afterwards.
        if (receiverRegistered) {
            getContext().unregisterReceiver(loginReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * 登录成功之后更新头像
     */
    private BroadcastReceiver loginReceiver = new MomentLoginReceiver(this);
}
