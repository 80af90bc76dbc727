/*
 * On click, sets the search view's fillWidth flag, gives it focus and starts a 2000 ms int
 * animation from the focused view's measured width to the unfocused view's. The update and end
 * listeners receive this object so they can reach the search view.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.dorsatra.dzpy.utils.UiHelper;

class SearchExpandListener implements View.OnClickListener {
	final MySearchView searchView;

	SearchExpandListener(MySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		searchView.fillWidth = true;
		ValueAnimator animator = ValueAnimator.ofInt(UiHelper.getInstance().measureWidth(searchView.focusedView),
				UiHelper.getInstance().measureWidth(searchView.unfocusedView));
		animator.setDuration(2000);
		searchView.requestFocus();
		animator.addUpdateListener(new SearchExpandUpdateListener(this));
		animator.addListener(new SearchExpandEndListener(this));
		animator.start();
	}

}
