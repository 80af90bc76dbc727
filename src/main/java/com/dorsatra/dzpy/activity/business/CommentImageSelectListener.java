/*
 * Opens SelectImageActivity when the add-picture cell is clicked. It starts that screen from the
 * adapter's comment activity for a result with request code 500, so the chosen pictures are
 * delivered to that activity's onActivityResult.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.localpic.SelectImageActivity;

class CommentImageSelectListener implements View.OnClickListener {

    final CommentImageAdapter adapter;

    CommentImageSelectListener(CommentImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(adapter.activity.getApplication(),
                SelectImageActivity.class);
        adapter.activity.startActivityForResult(intent, 500);
    }

}
