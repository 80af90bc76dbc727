/*
 * Runs on the main thread after background image loading fails. It shows a short toast saying the
 * file can't be viewed, then finishes the loader's preview activity.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.widget.Toast;

import com.dorsatra.dzpy.app.PinApplication;

class ErrorToastRunnable implements Runnable {
    final ImageLoadThread loader;

    ErrorToastRunnable(ImageLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(PinApplication.getInstance(), "文件已损坏，或可能被删除，无法查看。", Toast.LENGTH_SHORT).show();

        this.loader.activity.finish();
    }
}
