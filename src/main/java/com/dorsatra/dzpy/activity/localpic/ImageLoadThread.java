/*
 * Background thread that decodes the image at activity.filePath with its rotation applied, then
 * passes the Bitmap to the activity's handler as message 1. On any exception it posts
 * ErrorToastRunnable to the main looper, prints the path and finishes the activity.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.graphics.Bitmap;
import android.os.Handler;

import com.dorsatra.dzpy.utils.ImageCompressUtil;

class ImageLoadThread extends Thread {
    final FatieYuLanActivity activity;

    ImageLoadThread(FatieYuLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap chatFile = ImageCompressUtil.loadRotatedBitmap(activity, activity.filePath);
            activity.handler.sendMessage(activity.handler.obtainMessage(1, chatFile));
        } catch (Exception e) {
            // A Handler bound to the main looper is created here because the toast must be shown
            // from the main thread, not from this worker.
            Handler mainHandler = new Handler(activity.getMainLooper());
            mainHandler.post(new ErrorToastRunnable(this));
            System.out.println("bad file:" + activity.filePath);
            activity.finish();
        }
    }
}
