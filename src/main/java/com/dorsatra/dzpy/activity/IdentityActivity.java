/*
 * Identity-switch screen whose single button opens the store search through
 * StoreSearchClickListener. It closes itself only when the screen started with request code 200
 * returns result 400.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class IdentityActivity extends BaseFragmentActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity);
		setupViews();
	}
	private void setupViews() {
		TitleBarView	titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("身份转换");
		titleBar.setOnLeftClickListener(new IdentityBackListener(this));
		findViewById(R.id.btn_store_search).setOnClickListener(new StoreSearchClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code, cancellation included, leaves this screen open.
		if (requestCode==200 && resultCode==400) {
			finish();
		}
	}
}
