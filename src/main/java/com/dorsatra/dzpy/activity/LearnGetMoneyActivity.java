/*
 * Shows a pull-to-refresh list titled 学习赚钱. initViews binds the list and the title bar, then
 * attaches LearnGetMoneyRefreshListener for loading more, LearnGetMoneyCloseListener for the left
 * button, and a LearnGetMoneyAdapter.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

public class LearnGetMoneyActivity extends BaseActivity {

    private SwipeRefreshListView listView;

    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_get_money);
        initViews();

    }

    private void initViews() {
        listView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list);
        listView.setOnLoadMoreListener(new LearnGetMoneyRefreshListener(this));
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("学习赚钱");
        titleBar.setOnLeftClickListener(new LearnGetMoneyCloseListener(this));
        // The adapter receives this activity for both of its constructor arguments.
        listView.setAdapter(new LearnGetMoneyAdapter(this, this));
    }
}
