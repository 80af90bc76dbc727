/*
 * Opens ShowBigPictureAct at index 0 with every image URL of an ActivityListAdapter row's item.
 * ActivityListAdapter attaches it only to rows whose image list is non-null and non-empty.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

import java.util.ArrayList;

class PictureItemClickListener implements View.OnClickListener {
    final ActivityListAdapter adapter;
    final PharmacyActivity activity;

    PictureItemClickListener(ActivityListAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getActivity(), ShowBigPictureAct.class);
        intent.putExtra("position", 0);
        ArrayList<String> urls = new ArrayList<String>();
        urls.addAll(activity.getImages());
        intent.putExtra("urls", urls);
        adapter.activity.startActivity(intent);
    }
}
