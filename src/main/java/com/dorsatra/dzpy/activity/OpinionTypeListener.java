/*
 * Records the checked feedback type on the activity as a code string from "1" to "3" and clears
 * the content box; the second and third types also set a template hint.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RadioGroup;

import com.dorsatra.dzpy.R;

class OpinionTypeListener implements RadioGroup.OnCheckedChangeListener {
	final OpinionActivity activity;
	OpinionTypeListener(OpinionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches no case changes neither the type nor the text.
		switch (checkedId) {
		case R.id.rb_opinion_product:
			activity.feedbackType = "1";
			activity.contentInput.setText("");
			break;
		case R.id.rb_opinion_bad:
			activity.feedbackType = "2";
			activity.contentInput.setText("");
			activity.contentInput.setHint("使用场景:");
			break;
		case R.id.rb_opinion_miss:
			activity.feedbackType = "3";
			activity.contentInput.setText("");
			activity.contentInput.setHint("国药准字:" + "\n" + "药品名称:" + "\n" + "生产厂家:");
			break;
		}
		
	}

}
