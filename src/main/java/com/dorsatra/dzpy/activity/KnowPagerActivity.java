/*
 * Sets up the health-knowledge screen with a tab strip, a view pager and a title bar whose left
 * button is handled by KnowPagerCloseListener. onCreate ends by starting a background Parse query
 * for PYArticleCategory objects, and the result arrives in KnowPagerFindCallback, which is given
 * this activity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowPagerActivity extends BaseActivity {

    TabLayout tabLayout;

    ViewPager viewPager;

    private TitleBarView titleBar;

    Map<Integer, Fragment> fragments = new HashMap<>();

    /**
     * Static and public, so its contents outlive this activity and are shared by every instance.
     */
    public static List<ParseObject> articleCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("健康知识");
        titleBar.setOnLeftClickListener(new KnowPagerCloseListener(this));
        loadCategories();
    }

    /* * 获取所有健康文章类别 */
    private void loadCategories() {
        // The query has no constraints, so it asks for every category, within Parse's default
        // result limit.
        ParseQuery<ParseObject> qCategories = new ParseQuery<>("PYArticleCategory");
        qCategories.findInBackground(new KnowPagerFindCallback(this));
    }


}
