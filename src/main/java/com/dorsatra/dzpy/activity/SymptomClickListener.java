/*
 * Handles taps on a selected symptom chip by its index. The first symptom opens a search to
 * replace it. Any other is exploded, removed, and followed by a new diagnosis request.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class SymptomClickListener implements View.OnClickListener {

    final DiagnoseActivity activity;
    final int symptomIndex;

    SymptomClickListener(DiagnoseActivity activity, int symptomIndex) {
        this.activity = activity;
        this.symptomIndex = symptomIndex;
    }

    @Override
    public void onClick(final View v) {
        // Index 0 is never removed here; it can only be replaced through the search screen under
        // request code 200.
        if (symptomIndex != 0) {
            HashMap<String, String> evtParams = new HashMap<String, String>();
            evtParams.put("name", activity.selectedSymptoms.get(symptomIndex).getName());
            CommonUtils.reportEvent(activity, "diagnose_diag_symptom_clear",
                    evtParams, 0);
            activity.explosionField.explode(v);
            // The explosion animation plays on the chip before its entry leaves selectedSymptoms
            // and the views are rebuilt.
            activity.selectedSymptoms.remove(symptomIndex);
            activity.refreshSymptomViews();
            activity.flowLayout.requestLayout();
            activity.requestDiagnose(symptomIndex, null);
        } else {
            Intent intent = new Intent(activity, NewSearchActivity.class);
            intent.putExtra("type", 200);
            intent.putExtra("value", activity.selectedSymptoms.get(
                    symptomIndex).getName());
            activity.startActivityForResult(intent, 200);
        }
    }
}
