/*
 * Horizontal LinearLayout that inflates view_swipelayout into itself and places caller views
 * inside its content container. A Scroller drives animated scrolling: each computeScroll call
 * jumps to the scroller's current offset and posts another redraw until the scroll ends.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorsatra.dzpy.R;

public class SwipeListView extends LinearLayout {
	private LinearLayout contentLayout;
	private int menuWidth = 120;
	private Context context;
	private Scroller scroller;
	private MarkerInterface slideListener;
	private int touchSlop;

	public SwipeListView(Context context) {
		super(context);
		init();
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.context = getContext();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.setOrientation(HORIZONTAL);
		View.inflate(context, R.layout.view_swipelayout, this);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		// menuWidth starts as 120 dp and is converted to pixels here, e.g. 240 px at a density of
		// 2.
		menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 设置内容视图
	 */
	public void setContentView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each call appends another child that fills the content container; earlier children stay.
		contentLayout.addView(view, params);
	}

	private int lastX = 0;
	private int lastY = 0;
	private int downX = 0;
	private int downY = 0;

	/**
	 * 设置监听
	 */
	public void setOnSlideListener(MarkerInterface listener) {
		this.slideListener = listener;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// The redraw leads to another computeScroll call, which keeps the animation going
			// frame by frame.
			postInvalidate();
		}
	}

}
