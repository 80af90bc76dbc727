/*
 * Opens the full-screen picture viewer when a banner page is tapped. It passes the adapter's whole
 * URL list and the tapped index, so the viewer can start on that picture.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.ShowBigPictureAct;

import java.util.ArrayList;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;
    BannerClickListener(BannerPagerAdapter adapter,int position) {
       this.adapter = adapter;
       this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), ShowBigPictureAct.class);
        // The raw cast requires the adapter's items to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("urls", (ArrayList)this.adapter.items);
        intent.putExtra("position",this.position);
        this.adapter.fragment.getActivity().startActivity(intent);
    }
}
