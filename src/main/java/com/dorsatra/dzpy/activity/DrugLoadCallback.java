package com.dorsatra.dzpy.activity;

import com.parse.ParseException;

import com.parse.ParseObject;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;

class DrugLoadCallback implements com.parse.GetCallback<DrugItem> {
  final DrugDetailActivity activity;
  DrugLoadCallback(DrugDetailActivity activity){
  this.activity = activity; }
  @Override
  public void done(DrugItem o, ParseException throwable) {

    onDrugLoaded(o, throwable);

  }

  /**
   * A null item with no row found leaves the loading image showing and loads nothing;
   * any other error hides the loading image and tells the user.
   */
  public void onDrugLoaded(DrugItem item, com.parse.ParseException e) {
    if (item != null) {

      // Set before loadContent, since the comment subscriber reads this static launchDrug.
      DrugDetailActivity.launchDrug = item;
      // hide zoom bar
      activity.findViewById(R.id.loading_zoom_image).setVisibility(View.GONE);
      activity.loadContent();
    } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
      activity.findViewById(R.id.loading_zoom_image).setVisibility(View.GONE);
      activity.showToast("加载失败，请稍后重试!");
    }
  }
  }
