/*
 * Opens WebActivity on the PharmacyActivity's URL, with a fixed title extra, when the detail link
 * of a swipe row is tapped. SwipeActivityAdapter attaches it only to rows whose URL is non-empty.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

class DetailClickListener implements View.OnClickListener {
    final SwipeActivityAdapter adapter;
    final PharmacyActivity activity;

    DetailClickListener(SwipeActivityAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getActivity(),WebActivity.class);
        intent.putExtra("title","活动详情");
        intent.putExtra("url",activity.getUrl());
        adapter.activity.startActivity(intent);
    }
}
