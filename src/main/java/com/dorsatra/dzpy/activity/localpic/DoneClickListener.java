/*
 * Confirms the picture selection by copying the shared static selection into a result intent,
 * returning it with result code 11 and ending the activity. While the panel is open, a tap only
 * closes it.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.dorsatra.dzpy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class DoneClickListener implements View.OnClickListener {
	final SelectImageActivity activity;
	
	DoneClickListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.panel.isOpen()) {
			activity.panel.collapsePanel();
		} else {
			// An empty selection keeps the activity open and shows a toast instead of returning an
			// empty list.
			if(SelectImageActivity.selectedImages.size()>0) {
				Intent intent = new Intent();
				List<ChoosePicBean> list = new ArrayList<ChoosePicBean>();
				for(ChoosePicBean cpb : SelectImageActivity.selectedImages) {
					list.add(cpb);
				}
				intent.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) list);
				activity.setResult(11, intent);
				// The static list is cleared only after it has been copied into the intent, so the
				// next visit starts with no picks.
				SelectImageActivity.selectedImages.clear();
				activity.finish();
			} else {
				ToastUtils.showToast(activity, "没有选择图片");
			}
		}
	}
}
