/*
 * Runnable that starts the QueueView animation with the stored adapter, so the start can be posted
 * to run later.
 */
package com.dorsatra.dzpy.widget;

import android.widget.BaseAdapter;

class QueueViewUpdater implements Runnable {

  final QueueView view;
  final BaseAdapter adapter;

  QueueViewUpdater(QueueView view, BaseAdapter adapter) {
    this.view = view;
    this.adapter = adapter;
  }

  @Override
  public void run() {
    this.view.startAnimation(this.adapter);
  }

}
