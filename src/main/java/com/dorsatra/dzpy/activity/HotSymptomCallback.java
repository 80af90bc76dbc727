/*
 * Handles the hot tag response for NewSearchActivity, caching the results on the activity and
 * showing them as tags.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.HotSymptomResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;

class HotSymptomCallback extends JsonResultCallback<HotSymptomResult> {
    final NewSearchActivity activity;
    final String searchType;

    HotSymptomCallback(NewSearchActivity activity, String searchType) {
        this.activity = activity;
        this.searchType = searchType;
    }

    @Override
    public void onSuccess(HotSymptomResult result) {
        // Only code 200 is handled, and other codes change nothing. A searchType of "ill" stores
        // the results into hotSymptoms and any other value stores them into hotIlls. The tags are
        // shown either way.
        if (result.getCode() == 200) {
            if (searchType.equals("ill")) {
                activity.hotSymptoms = result.getResults();
            } else {
                activity.hotIlls = result.getResults();
            }
            activity.showHotTags(result.getResults());
        }
    }
}
