/*
 * Shows the activity_test layout and adds nothing else to BaseActivity's startup.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

}
