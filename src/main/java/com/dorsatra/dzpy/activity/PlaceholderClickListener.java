/*
 * Click listener that does nothing, set on chosen photos so a reused cell stops opening the
 * picker.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * 已选照片点击事件，不做处理
 */
class PlaceholderClickListener implements View.OnClickListener {
    final PicGridAdapter adapter;

    PlaceholderClickListener(PicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
