package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorsatra.dzpy.model.PartSymptomAndIllResult;

/**
 * A symptom in BodyPartActivity's right list: the row is marked and diagnosis starts from that
 * symptom (DiagnoseActivity with its id and name).
 */
class SymptomItemClickListener implements AdapterView.OnItemClickListener {
    final BodyPartActivity activity;

    SymptomItemClickListener(BodyPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PartSymptomAndIllResult.ResultsEntity.CommonEntity symptom = activity.commonSymptoms.get(position);
        activity.checkedPosition = position;
        activity.detailAdapter.notifyDataSetChanged();
        Intent intent = new Intent(activity.getActivity(), DiagnoseActivity.class);
        intent.putExtra("id", symptom.getId());
        intent.putExtra("value", symptom.getName());
        activity.startActivity(intent);
    }
}
