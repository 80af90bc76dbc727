/*
 * Handler for the single-image preview. A message with what 1 carries the Bitmap decoded by
 * ImageLoadThread and sets it on the activity's image view; any other code is ignored.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final FatieYuLanActivity activity;

    ImageHandler(FatieYuLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.imageView.setImageBitmap((Bitmap) msg.obj);
        }
    }

}
