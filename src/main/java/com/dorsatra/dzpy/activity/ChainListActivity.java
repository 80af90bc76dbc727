/*
 * Displays a list of Parse channel objects handed over through a static field that start sets, so
 * start must be used rather than launching the activity directly. When the field is null, as in a
 * fresh process, the screen closes at once without building any views.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;

import java.util.List;

public class ChainListActivity extends BaseActivity {
    private SwipeRefreshListView listView;
    /**
     * Static, so it is shared by all instances. start sets it and onCreate reads it.
     */
    private static List<ParseObject> chains;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chains == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_chain_list);
        TitleBarView titleView = (TitleBarView) findViewById(R.id.titlebar);
        titleView.setTitle("渠道列表");
        titleView.setOnLeftClickListener(new ChainListBackListener(this));
        listView = (SwipeRefreshListView) findViewById(R.id.list);
        ChainListAdapter adapter = new ChainListAdapter(this, getApplication());
        adapter.addAll(chains);
        listView.setAdapter(adapter);

    }

    public static void start(Activity activity, List<ParseObject> list){
        ChainListActivity.chains = list;
        activity.startActivity(new Intent(activity, ChainListActivity.class));
    }
}
