/*
 * Shows settings for one pharmacy, named by the "objectId" intent extra, with three slide switches
 * and a note field. A PharmacyItem for that id is fetched in the background, and the title bar is
 * handed to the load callback. The same item object is given to each switch listener, so every
 * toggle acts on that one store.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;

public class StoreSettingActivity extends BaseActivity {

	SlideSwitch deliverySwitch;
	SlideSwitch reserveSwitch;
	SlideSwitch notifySwitch;
	EditText noteInput;
	private String pharmacyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_setting);
		pharmacyId = getIntent().getStringExtra("objectId");
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.top_bar);
		titleBar.setTitle("药店设置");
		titleBar.setOnLeftClickListener(new StoreSettingBackListener(this));

		deliverySwitch = (SlideSwitch) findViewById(R.id.show_sale_switch);
		reserveSwitch = (SlideSwitch) findViewById(R.id.show_recommend_switch);
		notifySwitch = (SlideSwitch) findViewById(R.id.allow_member_switch);
		noteInput = (EditText) findViewById(R.id.store_setting_note);

		// The switch listeners are attached right after the fetch starts, so a toggle can arrive
		// before the fetch callback has run.
		PharmacyItem store = PharmacyItem.createItem(pharmacyId);
		store.fetchInBackground(new StoreSettingLoadCallback(this, titleBar));
		deliverySwitch.setSlideListener(new ShowSaleSwitchListener(this, store));
		reserveSwitch.setSlideListener(new ShowRecommendSwitchListener(this, store));
		notifySwitch.setSlideListener(new MemberAllowSwitchListener(this, store));
	}

}
