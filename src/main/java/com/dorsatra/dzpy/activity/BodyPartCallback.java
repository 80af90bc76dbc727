package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PartSymptomAndIllResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;

/**
 * The symptoms of the part requested with body/<id> fill BodyPartActivity's right list.
 */
class BodyPartCallback extends JsonResultCallback<PartSymptomAndIllResult> {
    final BodyPartActivity activity;

    BodyPartCallback(BodyPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PartSymptomAndIllResult result) {
        // Only code 200 with results changes the list; other answers leave it as it was.
        if (result.getCode() == 200 && result.getResults() != null && !activity.isFinishing()) {
            activity.commonSymptoms = result.getResults().getCommon();
            if (activity.commonSymptoms == null) {
                activity.commonSymptoms = new java.util.ArrayList<PartSymptomAndIllResult.ResultsEntity.CommonEntity>();
            }
            activity.detailAdapter = new BodyPartSymptomAdapter(activity, activity.getApplication(), activity.commonSymptoms);
            activity.rightList.setAdapter(activity.detailAdapter);
        }
    }
}
