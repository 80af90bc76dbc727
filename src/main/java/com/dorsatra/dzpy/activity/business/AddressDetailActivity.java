/*
 * Edits an existing address record for the current user, or creates one, from a form with name,
 * mobile, region, street address and a default flag. A caller hands the record in through start(),
 * and onCreate fills the form from it. Tapping the region field opens SelectLocation01, and
 * onActivityResult builds the zone text from the returned province, city and county. Save checks
 * the fields, then takes one of two paths. When the default box is ticked, it looks up the user's
 * current default address and hands off to DefaultAddressGetCallback. Otherwise it copies the form
 * into the record and saves it through NonDefaultAddressSaveCallback.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.activity.location.SelectLocation01;
import com.dorsatra.dzpy.model.ParseAddress;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class AddressDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView nameView, mobileView, addressView;
	/**
	 * zone is the composed region text and city is the picker's city, later stored under
	 * "location"; both come from the edited record or from onActivityResult, and save checks zone
	 * rather than the view's text.
	 */
	String zone, city;
	CheckBox defaultCheckBox;
	private TextView zoneView;

	/**
	 * Handed in by start() before launch. Null means a new address is being entered, and one is
	 * created on save. Cleared when the screen closes so the next launch does not reuse it.
	 */
	static ParseAddress editingAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_address_detail);
		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("地址编辑");
		titleBar.setOnLeftClickListener(new AddressDetailFinishListener(this));
		
		nameView = (TextView) findViewById(R.id.ds_name_edit);
		mobileView = (TextView) findViewById(R.id.ds_mobile_edit);
		zoneView = (TextView) findViewById(R.id.ds_area_edit);
		addressView = (TextView) findViewById(R.id.ds_address_edit);
		defaultCheckBox = (CheckBox) findViewById(R.id.ds_is_selected);
		
		// For a new address the form stays empty and zone stays null, so save is refused until a
		// region is picked.
		if(editingAddress != null){
			nameView.setText(editingAddress.getName());
			zoneView.setText(editingAddress.getZone());
			mobileView.setText(editingAddress.getTel());
			addressView.setText(editingAddress.getAddress());
			zone = editingAddress.getZone();
			city = editingAddress.getCity();
			if(editingAddress.isDefault()){
				defaultCheckBox.setChecked(true);
			} else {
				defaultCheckBox.setChecked(false);
			}
			
		} 
		
		zoneView.setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// When the activity is only being recreated, for example on rotation, isFinishing() is
		// false, so the record survives and the new instance refills the form.
		if (isFinishing()) {
			editingAddress = null;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
		case R.id.ds_area_edit:
			// onActivityResult does not check request code 400, so any result that is not
			// cancelled and carries data is read as a region pick.
			startActivityForResult(new Intent(getActivity(), SelectLocation01.class), 400);
			break;
			
		case R.id.btn_save:
			// The checks run in order, so only the first empty field's message is shown per tap.
			if(TextUtils.isEmpty(nameView.getText())){
				showToast("收货人不能为空!");
			} else if(TextUtils.isEmpty(mobileView.getText())){
				showToast("手机号不能为空!");
			} else if(TextUtils.isEmpty(zone)){
				showToast("请选择区域!");
			} else if(TextUtils.isEmpty(addressView.getText())){
				showToast("详细地址不能为空!");
			} else {
				
				// A second tap on save reuses the record created by the first tap instead of
				// creating another.
				if(editingAddress == null) editingAddress = ParseAddress.createItem();
				
				// On this branch the form values are not copied into editingAddress here. Only the
				// current default address is looked up, and the result goes to
				// DefaultAddressGetCallback.
				if(defaultCheckBox.isChecked()){
					// 从地址列表中找到默认地址
					ParseQuery<ParseAddress> query = ParseAddress.getQuery();
					query.whereEqualTo("user", ParseUser.getCurrentUser());
					query.whereEqualTo("isDefault", true);
					query.getFirstInBackground(new DefaultAddressGetCallback(this));
				} else {
					editingAddress.setZone(zone);
					editingAddress.setAddress(addressView.getText().toString());
					editingAddress.setMobile(mobileView.getText().toString());
					editingAddress.setName(nameView.getText().toString());
					editingAddress.put("location", city);
					// isChecked() is always false on this branch, so the saved record is marked as
					// not default.
					editingAddress.setDefault(defaultCheckBox.isChecked());
					editingAddress.setUser(ParseUser.getCurrentUser());
					editingAddress.saveInBackground(new NonDefaultAddressSaveCallback(this));
				}
			}
			break;
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode != RESULT_CANCELED && data != null){
			
			// With province "A", city "A" and county "C", zone becomes "AC"; with city "B" it
			// becomes "ABC".
			if(data.getStringExtra("province").equals(data.getStringExtra("city"))){
				zone = data.getStringExtra("province") + data.getStringExtra("county");
			} else {
				zone = data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("county");
			}
			zoneView.setText(zone);
			city = data.getStringExtra("city");
		}
	}
	
	/**
	 * Request code 200 lets the caller's onActivityResult react; pass null to open an empty form.
	 */
	public static void start(Activity context, ParseAddress address){
		editingAddress = address;
		context.startActivityForResult(new Intent(context, AddressDetailActivity.class), 200);
	}
	
}
