/*
 * Records whether the shown drug has a collection record. A found object becomes the activity's
 * collectionRecord and marks the static launchDrug as collected, while an error or a null result
 * clears the record and the flag.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class DrugCollectCallback implements GetCallback<ParseObject> {

	final DrugDetailActivity activity;
	
	DrugCollectCallback(DrugDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(ParseObject object, ParseException err) {
		onCollectionChecked(object, err);
	}

    public void onCollectionChecked(ParseObject object, ParseException e) {
        if (e == null && object != null) {
            activity.collectionRecord = object;
            DrugDetailActivity.launchDrug.setIsCollected(true);
        } else {
        	if (DrugDetailActivity.launchDrug != null) {
        		DrugDetailActivity.launchDrug.setIsCollected(false);
        	}
            activity.collectionRecord = null;
        }
    }
    
}
