/*
 * Opens the StarTransAct screen for a drug and passes its total score as a one-decimal string
 * extra named score, so a score of 3.96 is passed as 4.0.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.model.DrugItem;

class OpenScoreRunnable implements Runnable {
  final DrugDetailActivity activity;
  final DrugItem item;
  OpenScoreRunnable(DrugDetailActivity activity, DrugItem item){
  this.activity = activity; this.item = item; }
  @Override
  public void run() {
    Intent intent = new Intent(activity.getActivity(), StarTransAct.class);
    intent.putExtra("score", String.format("%.1f", item.getTotalScore()));
    activity.startActivity(intent);
  }
}
