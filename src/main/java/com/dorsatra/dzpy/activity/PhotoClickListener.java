/*
 * Click handler that opens the full-screen picture viewer at one page, passing the pager's whole
 * URL list so the viewer can page through all photos.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;
    final int position;

    PhotoClickListener(PhotoPagerAdapter photoPagerAdapter, int index) {
        adapter = photoPagerAdapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getActivity(),
                ShowBigPictureAct.class);
        // The cast requires urls to be an ArrayList; any other List type throws ClassCastException
        // here.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) adapter.urls);
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}
