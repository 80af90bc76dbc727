/*
 * On click, opens the large-picture screen for a single image. The one URL is wrapped in a list
 * and converted to the image model list expected under "urls". The screen starts at position 0,
 * the only entry.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.ImageUrlModel;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
	final PersonInfoActivity activity;
	final String url;
	ImagePreviewClickListener(PersonInfoActivity activity, String url) {
		this.activity = activity;
		this.url =  url;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShowBigPictureAct.class);
		List<String> list = new ArrayList<String>();
		list.add(url);
		intent.putExtra("urls", ImageUrlModel.convertStringList(list));
		intent.putExtra("position", 0);
		activity.startActivity(intent);


	}

}
