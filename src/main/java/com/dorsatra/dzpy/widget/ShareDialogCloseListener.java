/*
 * Click handler for the dialog's cancel area; it only dismisses the owner's dialog.
 */
package com.dorsatra.dzpy.widget;

import android.view.View;

class ShareDialogCloseListener implements View.OnClickListener {
  final ShareDialog owner;

  ShareDialogCloseListener(ShareDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
      this.owner.dialog.dismiss();
  }
}
