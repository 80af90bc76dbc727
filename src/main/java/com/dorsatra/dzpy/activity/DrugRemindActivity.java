/*
 * Hosts a RemindFragment in the ac_back layout's container, pushed under the tag "RemindFragment"
 * when the activity is created.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.RemindFragment;

public class DrugRemindActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_back);
		setContainerId(R.id.container);
		pushFragment(new RemindFragment(), "RemindFragment");
	}

}
