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
      onFetched(o,throwable);
    }
    /**
     * An existing record is deleted; if none is found a new one is created and saved.
     */
    public void onFetched(com.parse.ParseObject object, com.parse.ParseException e) {
      if (object != null) {
        activity.collectionRecord = object;
        // delete uncollect
        activity.collectionRecord.deleteInBackground(new UncollectDoneCallback(this));
      } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
        // A failed lookup leaves the collection state as it is.
        return;
      } else {
        // A lookup that finds no record falls into this create branch.
        activity.collectionRecord = new com.parse.ParseObject("PYDrugCollection");
        activity.collectionRecord.put("user", com.parse.ParseUser.getCurrentUser());
        activity.collectionRecord.put("drug", item);
        activity.collectionRecord.saveInBackground(new CollectSaveCallback(this));
      }
    }

  }
