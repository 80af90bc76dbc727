/*
 * Logs each animated width of the expand animation and changes nothing else.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;

import com.dorsatra.dzpy.utils.LogUtils;

class SearchExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SearchExpandListener clickListener;

	SearchExpandUpdateListener(SearchExpandListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The Integer cast holds because SearchExpandListener builds its animator with ofInt.
		int temp = (Integer) animation.getAnimatedValue();
		LogUtils.logError("qian", "temp" + temp);
	}
}
