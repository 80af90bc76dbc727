/*
 * Turns countdown state changes into toasts. States 2, 1 and 0 each show their own message, and
 * any other value is ignored. The adapter is held only to reach its activity.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnCountDownStateListener;

class SeckillStatusListener implements OnCountDownStateListener{

	final SeckillAdapter adapter;
	
	SeckillStatusListener(SeckillAdapter as) {
		adapter = as;
	}

	@Override
	public void onStateChanged(int state) {
		switch (state) {
		case 2:
			adapter.activity.showToast("未开始");
			break;
		
		case 1:
			adapter.activity.showToast("购买");
			break;
		case 0:
			adapter.activity.showToast("已结束");
			break;
		}

	}

}
