/*
 * Allows the bottom pane to take over only while its ScrollView is at scrollY 0 and the container
 * is in state 1, the state ScrollViewHandler sets once offsetY reaches -viewHeight.
 */
package com.dorsatra.dzpy.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollBottomTouchListener implements View.OnTouchListener {

  final ScrollViewContainer container;

  ScrollBottomTouchListener(ScrollViewContainer container) {
    this.container = container;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    ScrollView scroller = (ScrollView) v;
    if (scroller.getScrollY() == 0 && this.container.state == 1) {
      this.container.bottomEnabled = true;
    } else {
      this.container.bottomEnabled = false;
    }
    // Returning false leaves the touch event to the ScrollView.
    return false;
  }

}
