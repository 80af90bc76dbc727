/*
 * Handles a tap on an item card in ActivityListAdapter's list. With no URL on the PharmacyActivity
 * it opens ShowBigPictureAct at the first image; with a URL it opens WebActivity on that page. The
 * adapter's activity field serves both as the intent's Context and as the screen that starts it.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

import java.util.ArrayList;

class ActivityItemClickListener implements View.OnClickListener {
    final ActivityListAdapter adapter;
    final PharmacyActivity activity;

    ActivityItemClickListener(ActivityListAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL together with no images makes the tap do nothing.
        if(TextUtils.isEmpty(activity.getUrl())){
            if(null!=activity.getImages()&&activity.getImages().size()>0){
                Intent intent = new Intent(adapter.activity.getActivity(), ShowBigPictureAct.class);
                intent.putExtra("position", 0);
                // The images are copied into an ArrayList, which putExtra accepts as a
                // Serializable list extra.
                ArrayList<String> urls = new ArrayList<String>();
                urls.addAll(activity.getImages());
                intent.putExtra("urls", urls);
                adapter.activity.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(adapter.activity.getActivity(),WebActivity.class);
            intent.putExtra("title","活动详情");
            intent.putExtra("url",activity.getUrl());
            adapter.activity.startActivity(intent);
        }
    }
}
