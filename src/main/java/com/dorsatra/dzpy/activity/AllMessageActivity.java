package com.dorsatra.dzpy.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class AllMessageActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout firstMessageBox;
    private LinearLayout secondMessageBox;
    private LinearLayout thirdMessageBox;
    private StrokeColorText firstCount;
    private StrokeColorText secondCount;
    StrokeColorText thirdCount;
    private TitleBarView titleBar;
    // 接收消息变化的广播
    private BroadcastReceiver messageReceiver = new MessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_message);
        IntentFilter filter = new IntentFilter();
        filter.addAction("jiang.change.message");
        registerReceiver(messageReceiver, filter);
        initViews();
        loadUnreadCounts();
    }


    private void initViews(){
        firstMessageBox = (LinearLayout) findViewById(R.id.firstMessageBox);
        secondMessageBox = (LinearLayout) findViewById(R.id.secondMessageBox);
        thirdMessageBox = (LinearLayout) findViewById(R.id.thirdMessageBox);
        firstCount = (StrokeColorText)findViewById(R.id.firstCount);
        secondCount = (StrokeColorText)findViewById(R.id.secondCount);
        thirdCount = (StrokeColorText)findViewById(R.id.thirdCount);
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("消息盒子");
        titleBar.setOnLeftClickListener(new MessageCloseListener(this));

        firstMessageBox.setOnClickListener(this);
        secondMessageBox.setOnClickListener(this);
        thirdMessageBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getApplication(), MessageListActivity.class);
        switch (v.getId()) {
            case R.id.firstMessageBox:
                intent.putExtra("flag", 0);
                break;

            case R.id.secondMessageBox:
                intent.putExtra("flag", 1);
                break;

            case R.id.thirdMessageBox:
                intent.putExtra("flag", 2);
                break;
        }
        startActivity(intent);
    }

    final void loadUnreadCounts(){
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYMessage");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("isRead", false);
        query.countInBackground(new UnreadCountCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

}
