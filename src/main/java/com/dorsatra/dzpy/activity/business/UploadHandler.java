/*
 * Completion handler for one Qiniu upload. It stores the key from the response JSON in the shared
 * list, or shows a failure toast, and then releases the waiting UploadCallable.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

class UploadHandler implements UpCompletionHandler {

    final UploadCallable callable;
    final List uploaded;
    final CountDownLatch itemLatch;
    final CountDownLatch remainingLatch;

    UploadHandler(UploadCallable callable, List uploaded, CountDownLatch itemLatch, CountDownLatch remainingLatch) {
        this.callable = callable;
        this.uploaded = uploaded;
        this.itemLatch = itemLatch;
        this.remainingLatch = remainingLatch;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // The key is read from res rather than from the key argument; a null response or an empty
        // key counts as a failure.
        if (res != null && !TextUtils.isEmpty(res.optString("key"))) {
            uploaded.add((res.optString("key")));
        } else {
            callable.activity.showToast("上传失败，请重试!");
        }
        // Both latches count down on every outcome; skipping either would leave uploadPictures
        // waiting forever.
        itemLatch.countDown();
        remainingLatch.countDown();
    }

}
