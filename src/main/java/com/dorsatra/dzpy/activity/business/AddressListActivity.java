/*
 * Shows the current user's addresses in a pull-to-refresh list, with the default address first and
 * then the newest, 20 records per page. loadAddresses sends a paged query whose results go to
 * AddressListFindCallback. Returning from any screen with a result other than cancelled reloads
 * from the first page.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.ParseAddress;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class AddressListActivity extends BaseActivity {

	int pageIndex = 0;
	int pageSize = 20;
	boolean loading;
	
	SwipeRefreshListView listView;
	AddressListAdapter adapter;
	
	ParseAddress selectedAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		
		listView = (SwipeRefreshListView) findViewById(R.id.list_view);
		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("收货地址");
		titleBar.setOnLeftClickListener(new AddressListCloseListener(this));
		titleBar.addRightIcon(R.drawable.add, new AddAddressListener(this));
		listView.setOnRefreshListener(new AddressRefreshListener(this));
		adapter = new AddressListAdapter(this, getApplication());
		listView.setAdapter(adapter);
		
		loadAddresses();
	}
	
	final void loadAddresses(){
		// While the loading flag is set, further calls are ignored; this method only sets it and
		// never clears it.
		if(!loading){
			loading = true;
			ParseQuery<ParseAddress> query = ParseAddress.getQuery();
			query.whereEqualTo("user", ParseUser.getCurrentUser());
			query.addDescendingOrder("isDefault");
			query.addDescendingOrder("createdAt");
			query.setLimit(pageSize);
			// Skip is pageIndex × pageSize, so pageIndex 2 skips 40 records and fetches records 41
			// to 60.
			query.setSkip(pageIndex * pageSize);
			query.findInBackground(new AddressListFindCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resetting pageIndex first makes the reload start from the newest page, for example after
		// an address was saved in the detail screen.
		if(resultCode != RESULT_CANCELED){
			pageIndex = 0;
			loadAddresses();
		}
	}
}
