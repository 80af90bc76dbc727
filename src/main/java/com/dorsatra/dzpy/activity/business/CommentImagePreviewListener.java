/*
 * Click handler that CommentImageAdapter attaches to picture cells backed by local files; it keeps
 * that adapter for reference.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class CommentImagePreviewListener implements View.OnClickListener {

    final CommentImageAdapter adapter;

    CommentImagePreviewListener(CommentImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }

}
