/*
 * Allows the top pane to take over only while its ScrollView is scrolled exactly to the end and
 * the container is in state 0.
 */
package com.dorsatra.dzpy.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollTopTouchListener implements View.OnTouchListener {

  final ScrollViewContainer container;

  ScrollTopTouchListener(ScrollViewContainer container) {
    this.container = container;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    ScrollView scroller = (ScrollView) v;
    // The test is exact equality: with content 1500 tall and a ScrollView 800 tall, scrollY must
    // be 700. The ScrollView must have a child at index 0.
    if (scroller.getScrollY() == scroller.getChildAt(0).getMeasuredHeight() - scroller.getMeasuredHeight() && this.container.state == 0) {
      this.container.topEnabled = true;
    } else {
      this.container.topEnabled = false;
    }
    return false;
  }

}
