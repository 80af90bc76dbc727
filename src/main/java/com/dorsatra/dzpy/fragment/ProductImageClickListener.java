/*
 * Opens ShowBigPictureAct for a tapped product image, passing every image URL under "urls" and the
 * tapped row's index under "position".
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.ShowBigPictureAct;

import java.util.ArrayList;

class ProductImageClickListener implements View.OnClickListener {

    final ProductImageAdapter adapter;
    final int position;

    ProductImageClickListener(ProductImageAdapter imageAdapter, int position) {
        adapter = imageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.fragment.context, ShowBigPictureAct.class);
        // The cast to ArrayList holds because ProductImageFragment creates urls as an ArrayList
        // and only clears and refills it.
        intent.putStringArrayListExtra("urls", (ArrayList)adapter.fragment.urls);
        intent.putExtra("position", position);
        adapter.fragment.startActivity(intent);
    }
}
