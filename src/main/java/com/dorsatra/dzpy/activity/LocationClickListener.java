package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    LocationClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    /**
     * The location is stored in drugName, which QuestionBuilderFunc sends as the question's
     * location; an empty cityName leaves the previous choice unchanged.
     */
    @Override
    public void onClick(View v) {

        if (!TextUtils.isEmpty(activity.cityName)) {
            activity.drugName = activity.cityName;
            activity.extraTip.setTitle(activity.cityName);
            activity.extraTip.setCancelVisible(true);
            activity.extraTip.setTitleColor(Color.parseColor("#4B83B7"));
            activity.extraTip.getLeftView().setColorFilter(Color.parseColor("#4B83B7"));
        } else {
            activity.showToast("没有获取到位置");
        }
    }
}
