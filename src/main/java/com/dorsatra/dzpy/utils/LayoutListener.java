/*
 * Forwards every global layout pass of the observed view tree to SoftKeyboardResizer.adjustLayout,
 * with the activity it was registered for.
 */
package com.dorsatra.dzpy.utils;

import android.app.Activity;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final SoftKeyboardResizer watcher;
  final Activity activity;
  
  LayoutListener(SoftKeyboardResizer watcher, Activity activity) {
    this.watcher = watcher;
    this.activity = activity;
  }
  
  @Override
  public void onGlobalLayout() {
    watcher.adjustLayout(activity);
  }
}
