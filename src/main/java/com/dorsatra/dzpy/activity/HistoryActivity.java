/*
 * Lists the browsing-history rows stored with LitePal and shows a custom "nothing browsed yet"
 * view when the list is empty. The title bar's "清除" action and back button are handled by listener
 * objects that hold this activity. loadHistory reads every HistoryModel row into the histories
 * field, and HistoryAdapter is built with this activity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.HistoryModel;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryActivity extends BaseActivity{
	

	private ListView listView;
	private TitleBarView titleBar;
	private HistoryAdapter adapter;
	List<HistoryModel> histories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);

		titleBar.setTitle("浏览历史");
		titleBar.addRightText("清除", new HistoryClearClickListener(this));
		titleBar.setOnLeftClickListener(new HistoryBackListener(this));
		listView = (ListView) findViewById(R.id.listview);

		// The empty view is added to the list's parent at full size and starts hidden;
		// setEmptyView then shows it only while the adapter has no items.
		View emptyView=LayoutInflater.from(getApplication()).inflate(R.layout.layout_empty_view, null);
		emptyView.findViewById(R.id.text_empty2).setVisibility(View.GONE);
		((ImageView)emptyView.findViewById(R.id.image_empty)).setImageResource(R.drawable.tab_nearby_icon_disable);
		((TextView)emptyView.findViewById(R.id.text_empty)).setText("还没有浏览内容!");
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		emptyView.setVisibility(View.GONE);
		((ViewGroup)listView.getParent()).addView(emptyView,params);
		
		listView.setEmptyView(emptyView);
		adapter = new HistoryAdapter(this,getApplication());
		loadHistory();
	}

	/**
	 * Package-visible so other classes in this package, such as the clear listener, can reload the
	 * list.
	 */
	final void loadHistory() {


		Calendar calendar=Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)-7);

		// findAll returns every stored row with no filter or ordering, and it replaces the list
		// object rather than changing the old one.
		histories = DataSupport.findAll(HistoryModel.class);

		// The adapter is set again on each load so the list rebinds to the new histories list.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
