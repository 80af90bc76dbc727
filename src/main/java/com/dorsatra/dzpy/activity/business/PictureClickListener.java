/*
 * Click listener that ReturnImageAdapter binds to each chosen, non-placeholder picture in the
 * return image grid.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class PictureClickListener implements View.OnClickListener {

    final ReturnImageAdapter adapter;

    PictureClickListener(ReturnImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
