/*
 * Handles a tap on one symptom: online, it reports the symptom's name, adds it to the activity's
 * selection, redraws the symptom views and requests a diagnosis; offline, it only shows a toast.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class DiagnoseSymptomClickListener implements View.OnClickListener {
	
	final SymptomPagerAdapter adapter;
	final int groupIndex;
	final int childIndex;
	
    DiagnoseSymptomClickListener(SymptomPagerAdapter adapter, int groupIndex, int childIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

    @Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkConnected(PinApplication.getInstance())) {
			HashMap<String, String> evtParams = new HashMap<String, String>();
			evtParams.put("name", adapter.activity.symptomRows.get(groupIndex)
					.get(childIndex).getName());
			CommonUtils.reportEvent(adapter.activity, "diagnose_diag_symptom",
					evtParams, 0);
			// Added before refreshSymptomViews so the redraw already shows it; childIndex alone,
			// not groupIndex, goes to requestDiagnose.
			adapter.activity.selectedSymptoms.add(adapter.activity.symptomRows
					.get(groupIndex).get(childIndex));
			adapter.activity.refreshSymptomViews();
			adapter.activity.requestDiagnose(childIndex, v);
		} else {
			adapter.activity.showToast("连接失败，请稍后再试");
		}
	}
}
