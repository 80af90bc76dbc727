/*
 * Click handler for the title bar's left button. It calls leftListener.onBackClick and then
 * leftClickListener.onClick; each is optional, and both run when both are set.
 */
package com.dorsatra.dzpy.widget;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

  final TitleBarView view;

  TitleBarClickListener(TitleBarView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (this.view.leftListener != null) {
      this.view.leftListener.onBackClick();
    }
    if (this.view.leftClickListener != null) {
      this.view.leftClickListener.onClick(v);
    }
  }

}
