/*
 * Receives the completion of each image upload for ImageUploadTask. It collects the key reported
 * in the response body and releases the task's waits.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {
    final ImageUploadTask task;
    final List keys;
    final CountDownLatch itemLatch;
    final CountDownLatch totalLatch;

    UploadCompletionHandler(ImageUploadTask imageUploadTask, List keyList, CountDownLatch itemCountDownLatch, CountDownLatch totalCountDownLatch) {
        this.task = imageUploadTask;
        this.keys = keyList;
        this.itemLatch = itemCountDownLatch;
        this.totalLatch = totalCountDownLatch;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The key comes from the response's key field, not from the key argument. A missing
        // response or an empty key shows a failure toast and adds nothing.
        if (response != null && !TextUtils.isEmpty(response.optString("key"))) {
            this.keys.add(response.optString("key"));
        } else {
            this.task.activity.showToast("上传失败，请重试!");
        }
        // Both latches count down on success and on failure, so a failed upload releases the
        // waiting task just as a successful one does.
        this.itemLatch.countDown();
        this.totalLatch.countDown();
    }
}
