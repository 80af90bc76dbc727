/*
 * Stores the results of a JSON body-part response on the guide activity, but only when its code is
 * 200; otherwise the stored results stay as they were.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.BodyResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;

class BodyResultCallback extends JsonResultCallback<BodyResult> {
	final PeopleGuideActivity activity;
	BodyResultCallback(PeopleGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BodyResult result) {
		if (result.getCode() == 200) {
			activity.results = result.getResults();
		}

	}

}
