/*
 * Base for activities that draw behind the status bar. On Android 5.0 and later it asks the decor
 * view to lay content out full screen with stable insets. On older versions it changes nothing.
 */
package com.dorsatra.dzpy.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class TranslucentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setImmersiveUi();
	}

	@Override
	protected void setImmersiveUi() {
		int version = Build.VERSION.SDK_INT;
		if (version >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
		}
	}

}
