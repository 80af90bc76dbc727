/*
 * Shows nearby pharmacies (附近药店) in a ListView filled by NearStoreAdapter, under a title bar whose
 * left button goes to NearStoreCloseListener. onCreate calls initViews before initAdapter because
 * the adapter is set on storeList, which initViews looks up.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class NearStoreActivity extends BaseActivity {
    private TitleBarView titleBar;

    private ListView storeList;

    private RelativeLayout emptyLayout;

    private TextView firstText;

    private TextView secondText;

    private NearStoreAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store);
        initViews();
        initAdapter();
    }

    private void initAdapter() {
        // The adapter receives both the activity and the application context.
        adapter = new NearStoreAdapter(this,this.getApplication());
        storeList.setAdapter(adapter);

    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        firstText = (TextView) findViewById(R.id.firstText);
        secondText = (TextView) findViewById(R.id.secondText);
        storeList = (ListView) findViewById(R.id.listView);

        titleBar.setTitle("附近药店");
        titleBar.setOnLeftClickListener(new NearStoreCloseListener(this));
    }
}
