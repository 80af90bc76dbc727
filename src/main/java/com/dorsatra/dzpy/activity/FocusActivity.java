/*
 * Loads activity_focus, looks up the title bar, view pager and tab layout into fields, creates an
 * empty fragment list and sets the title; it attaches no adapter or listeners.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends AppCompatActivity {

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);

        titleBar = (TitleBarView)findViewById(R.id.title_bar);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        fragments= new ArrayList<>();

        titleBar.setTitle("关注");

    }

}
