/*
 * Shows a paged list of PYPharmacyMember rows, with each row's user included. Pages hold 20 rows
 * and are placed in a SwipeRefreshListView that shows an empty view reading "还没有会员".
 * MemberShowFindCallback receives the fetched page. formatDate is a helper that formats a date as
 * year/month/day.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberShowActivity extends AppCompatActivity {
	SwipeRefreshListView memberList;
	BaseListAdapter adapter;
	String pharmacyId;
	private int pageSize = 20;
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_show_activity);
		pharmacyId = getIntent().getStringExtra("pharmacyId");
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setTitle("会员");
		memberList = (SwipeRefreshListView) findViewById(R.id.list);
		// The fetch is asynchronous, so the adapter is attached below before any result can
		// arrive.
		loadMembers();
		View emptyView = LayoutInflater.from(getApplication()).inflate(R.layout.empty_layout,
				null);
		TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
		textView.setText("还没有会员");
		memberList.setEmptyView(emptyView);
		adapter = new MemberShowAdapter(this, getApplication());
		memberList.setAdapter(adapter);
	}

	private void loadMembers() {
		ParseQuery query = new ParseQuery<>("PYPharmacyMember");
		query.include("user");
		query.setLimit(pageSize);
		// The skip is pageIndex times pageSize; page 2 skips 40 rows and fetches the next 20.
		query.setSkip(pageIndex * pageSize);
		query.findInBackground(new MemberShowFindCallback(this));
	}

	/**
	 * Returns year/month/day with a four-digit year and two-digit month and day, separated by
	 * slashes.
	 */
	String formatDate(Date date) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
		return dateformat.format(date);
	}

}
