/*
 * Does the same per-frame remeasure as SearchMeasureAnimListener: the animated int goes in as the
 * width argument and UNSPECIFIED as the height spec.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.view.View;

class SearchMeasureUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MySearchView searchView;

	SearchMeasureUpdateListener(MySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int temp = (Integer) animation.getAnimatedValue();
		searchView.measure(temp, View.MeasureSpec.UNSPECIFIED);
	}
}
