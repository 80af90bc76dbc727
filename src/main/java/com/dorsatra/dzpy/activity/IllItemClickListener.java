/*
 * Opens IllActivity for a probable illness in the cover flow. It reports an analytics event first,
 * then passes the illness id, its name and the first selected symptom as the main symptom.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class IllItemClickListener implements AdapterView.OnItemClickListener {
	
	final DiagnoseActivity activity;
	
    IllItemClickListener (DiagnoseActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            int position, long id) {
        int itemPosition = activity.coverFlow.getSelectedItemPosition();
        // A tap on any item other than the one currently selected does nothing, so only the
        // centred cover opens its details.
        if (itemPosition == position) {
            HashMap<String, String> evtParams = new HashMap<String, String>();
            evtParams.put("name", activity.proIlls.get(position).getName());
            CommonUtils.reportEvent(activity, "diagnose_diag_ill", evtParams, 0);
            Intent intent = new Intent(activity, IllActivity.class);
            intent.putExtra("value", activity.proIlls.get(position).getIll_id());
            intent.putExtra("name", activity.proIlls.get(position).getName());
            // Needs at least one selected symptom, since index 0 is taken as the main one.
            intent.putExtra("main_symptom", activity.selectedSymptoms.get(0).getName());
            intent.putExtra("main_ill", activity.proIlls.get(position).getName());
            activity.startActivity(intent);
        }
    }

}
