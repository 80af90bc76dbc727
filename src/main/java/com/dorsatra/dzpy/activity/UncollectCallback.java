/*
 * Delete callback that marks the drug item not collected once its collection record is removed; a
 * failed delete leaves the flag unchanged and shows nothing.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;

import com.dorsatra.dzpy.model.DrugItem;

class UncollectCallback implements com.parse.DeleteCallback {
    final DrugDetailActivity activity;
    final DrugItem item;
    UncollectCallback(DrugDetailActivity activity, DrugItem item){
    this.activity = activity; this.item = item; }
    @Override
    public void done(ParseException throwable) {
      onUncollected((com.parse.ParseException)throwable);
    }
    public void onUncollected(com.parse.ParseException e) {
      if (e == null) {
        item.setCollected(false);
      }
    }
  }
