/*
 * FrameLayout subclass that adds no behavior: the shorter constructors chain into the
 * three-argument one, and onLayout only calls the FrameLayout version.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TestFrameLayout extends FrameLayout {

	public TestFrameLayout(Context context) {
		this(context, null);

	}

	public TestFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public TestFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
