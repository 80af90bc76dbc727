/*
 * Opens ShowBigPictureAct at index 0 with all image URLs of a swipe row's PharmacyActivity when
 * its image is tapped. Any exception while building or starting the intent, such as addAll on a
 * null image list, is logged instead of thrown, so the tap then does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.utils.LogUtils;

import java.util.ArrayList;

class PictureClickListener implements View.OnClickListener {
    final SwipeActivityAdapter adapter;
    final PharmacyActivity activity;

    PictureClickListener(SwipeActivityAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(adapter.activity.getActivity(), ShowBigPictureAct.class);
            intent.putExtra("position", 0);
            ArrayList<String> urls = new ArrayList<String>();
            urls.addAll(activity.getImages());
            intent.putExtra("urls", urls);
            adapter.activity.startActivity(intent);
        } catch (Exception ex) {
            LogUtils.logError("lin", ex.getLocalizedMessage());
        }
    }
}
