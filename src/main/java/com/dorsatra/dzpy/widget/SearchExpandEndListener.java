/*
 * When the expand animation finishes, requests a layout of the search view and adds its focused
 * view as a child that spans the full width and wraps its height.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

class SearchExpandEndListener extends AnimatorListenerAdapter {
	final SearchExpandListener clickListener;

	SearchExpandEndListener(SearchExpandListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		clickListener.searchView.requestLayout();
		FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		clickListener.searchView.focusedView.setLayoutParams(editParams);
		// addView throws if focusedView already has a parent, so it must be detached before the
		// animation ends.
		clickListener.searchView.addView(clickListener.searchView.focusedView, editParams);
	}

}
