/*
 * Opens the local image picker from the return form's image grid, started for a result on
 * ReturnCommitActivity with request code 500.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.localpic.SelectImageActivity;

class AddPictureClickListener implements View.OnClickListener {

    final ReturnImageAdapter adapter;

    AddPictureClickListener(ReturnImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getApplication(), SelectImageActivity.class);
        // The picker limit is 4 minus the entries now in pictures; with 3 entries it allows 1
        // more.
        intent.putExtra("max", 4 - adapter.activity.pictures.size());
        adapter.activity.startActivityForResult(intent, 500);
    }
}
