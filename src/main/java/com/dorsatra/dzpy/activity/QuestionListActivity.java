/*
 * Shows a titled screen with a hint view and a swipe-refresh list whose QuestionListAdapter
 * receives four fixed strings. The back control is handled by QuestionListCloseListener.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity {
    private TitleBarView titleBar;
    private SwipeRefreshListView questionList;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_activity_question);
        titleBar = (TitleBarView) findViewById(R.id.dz_title_bar);
        titleBar.setTitle("提问列表");
        hintView = (TextView) findViewById(R.id.question_desc);
        titleBar.setOnLeftClickListener(new QuestionListCloseListener(this));
        questionList = ((SwipeRefreshListView) findViewById(R.id.question_list));
        // The adapter is given these four fixed strings rather than loaded data.
        List<String> list = new ArrayList<>();
        list.add("One");
        list.add("Two");
        list.add("Three");
        list.add("Four");
        questionList.setAdapter(new QuestionListAdapter(this, getApplication(), list));
    }
}
