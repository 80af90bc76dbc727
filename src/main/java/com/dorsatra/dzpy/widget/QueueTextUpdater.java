/*
 * Runnable that passes the stored item list to QueueTextView.showTexts, so that call can be posted
 * to run later.
 */
package com.dorsatra.dzpy.widget;

import java.util.List;

class QueueTextUpdater implements Runnable {

  final QueueTextView textView;
  final List items;

  QueueTextUpdater(QueueTextView textView, List items) {
    this.textView = textView;
    this.items = items;
  }

  @Override
  public void run() {
    this.textView.showTexts(this.items);
  }

}
