/*
 * Remeasures the search view on every frame, passing the animated int as the width argument and
 * UNSPECIFIED as the height spec.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.view.View;

class SearchMeasureAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final MySearchView searchView;

	SearchMeasureAnimListener(MySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int temp = (Integer) animation.getAnimatedValue();
		searchView.measure(temp, View.MeasureSpec.UNSPECIFIED);
	}
}
