/*
 * Opens the full-screen picture viewer for a banner page, passing every image name from the
 * adapter and the tapped position so the viewer starts on that image.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.ShowBigPictureAct;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    final ProductImagePagerAdapter adapter;
    final int position;

    ImagePreviewClickListener(ProductImagePagerAdapter productImagePagerAdapter, int position) {
        adapter = productImagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ShowBigPictureAct.class);
        // The cast requires the adapter's items to be an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) adapter.items);
        intent.putExtra("position", position);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
