package com.dorsatra.dzpy.activity;

import com.parse.ParseException;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.DrugItem;

class CollectToggleCallback implements com.parse.GetCallback<com.parse.ParseObject> {
    final DrugDetailActivity activity;
    final DrugItem item;
    CollectToggleCallback(DrugDetailActivity activity, DrugItem item){
    this.activity = activity; this.item = item; }
    @Override
    public void done(com.parse.ParseObject o, ParseException throwable) {
      onFetched((com.parse.ParseObject)o,(com.parse.ParseException)throwable);
    }
    /**
     * An existing record is deleted; otherwise a new one is created and saved.
     */
    public void onFetched(com.parse.ParseObject object, com.parse.ParseException e) {
      if (object != null) {
        activity.collectionRecord = object;
        // delete uncollect
        activity.collectionRecord.deleteInBackground(new UncollectDoneCallback(this));
      } else {
        // A failed lookup also returns a null object, so errors fall into this create branch.
        activity.collectionRecord = new com.parse.ParseObject("PYDrugCollection");
        activity.collectionRecord.put("user", com.parse.ParseUser.getCurrentUser());
        activity.collectionRecord.put("drug", item);
        activity.collectionRecord.saveInBackground(new CollectSaveCallback(this));
      }
    }

  }
