/*
 * Finishes one upload started by UploadTask: a response with a non-empty key adds that key to the
 * shared result list, and anything else shows a failure toast. Both latches are counted down after
 * either outcome, so the task's waits end even when an upload fails.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 上传图片完成
 */
class UploadCompleteHandler implements UpCompletionHandler {
    final UploadTask task;
    final List list;
    final CountDownLatch singleLatch;
    final CountDownLatch totalLatch;

    UploadCompleteHandler(UploadTask task, List list, CountDownLatch
            singleLatch, CountDownLatch totalLatch) {
        this.task = task;
        this.list = list;
        this.singleLatch = singleLatch;
        this.totalLatch = totalLatch;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("key"))) {
            // A failed upload adds nothing, so the list can be shorter than the number of
            // pictures.
            list.add(jsonObject.optString("key"));
        } else {
            task.activity.showToast("上传失败，请重试!");
        }
        singleLatch.countDown();
        totalLatch.countDown();
    }
}
