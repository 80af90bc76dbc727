/*
 * Opens the detail screen for a tapped body part, found in the results the activity holds once
 * they have loaded; until then a tap only shows a loading toast.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.model.BodyResult;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.OnResultListener;
import com.dorsatra.dzpy.widget.PeopleType;

import java.util.HashMap;

class BodyPartSelectListener implements OnResultListener {
	final PeopleGuideActivity activity;
	BodyPartSelectListener(PeopleGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String name) {

		if (activity.results != null) {
			// The genital region is looked up under a name prefixed for male or female, chosen by
			// the front view now shown; on any other view the bare name is used.
			if (name.equals("生殖")) {
				if (activity.viewSide == PeopleType.MAN_FRONT) {
					name = "男性" + name;
				} else if (activity.viewSide == PeopleType.WOMAN_FRONT) {
					name = "女性" + name;
				}
			}
			BodyResult.ResultsEntity result = activity.findPartByName(name, activity.results);
			// A name with no match does nothing: no event is reported and no screen opens.
			if (result != null) {
				HashMap<String, String> m = new HashMap<String, String>();
				m.put("name", result.getName());
				CommonUtils.reportEvent(activity, "diagnose_body_body", m, 0);
				Intent partIntent = new Intent(activity.getActivity(),
						BodyPartActivity.class);
				partIntent.putExtra("data", result);
				activity.startActivity(partIntent);
			}
		} else {
			activity.showToast("数据加载中……");
		}
	
	
	}
}
