/*
 * Shows the user's own reviews: a title bar with a back action and a pager whose pages come from
 * CommentPagerAdapter. initViews must run before the title is set and the adapter is attached,
 * because it fills the view fields from the layout. The two radio tabs and the indicator are only
 * looked up here.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class CommentActivity extends BaseActivity {

    private TitleBarView titleBar; // 标题

    private RadioGroup tabGroup;

    private RadioButton firstTab; // 第一个按钮
    private RadioButton secondTab; // 第二个按钮

    private View indicator;
    private ViewPager viewPager;

    Fragment firstFragment;
    Fragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_fragment);
        initViews();

        // 修改标题
        titleBar.setTitle("我的评价");
        titleBar.setOnLeftClickListener(new CommentBackListener(this));

        viewPager.setAdapter(new CommentPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Each id must exist in activity_comment_fragment, or its field stays null.
     */
    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        tabGroup = (RadioGroup) findViewById(R.id.tab_list);
        firstTab = (RadioButton) findViewById(R.id.first_tab);
        secondTab = (RadioButton) findViewById(R.id.second_tab);
        indicator = findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp);

    }

}
