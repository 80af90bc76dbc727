/*
 * call blocks its thread on latches while ImageUtils.uploadFileAndWait reports each result to an
 * UpCompletionHandler. Keys are collected from inside those callbacks.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * AskCommitActivity's picture upload, as UploadTask is PostsActivity's: uploads the pictures one
 * at a time and returns the keys of those that succeeded.
 */
class AskUploadTask implements Callable<List<String>> {
    final AskCommitActivity activity;
    private List<ChoosePicBean> pics;

    AskUploadTask(AskCommitActivity activity, List<ChoosePicBean> pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public List<String> call() throws InterruptedException {
        final List<String> picUrls = new ArrayList<>();
        // The shared latch counts down once for each picture; it is also handed to
        // uploadFileAndWait.
        final CountDownLatch countDownLatch = new CountDownLatch(pics.size());
        for (ChoosePicBean choosePicBean : pics) {
            // A fresh one-count latch for each picture makes the loop wait for that upload's
            // callback before it starts the next. The keys therefore come back in picture order,
            // with failed uploads left out.
            final CountDownLatch downLatch = new CountDownLatch(1);
            ImageUtils.uploadFileAndWait(activity.getApplication(), new File(choosePicBean.getPath()),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // A non-empty key counts as success; a failure only shows a toast.
                            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("key"))) {
                                picUrls.add(jsonObject.optString("key"));
                            } else {
                                activity.showToast("上传失败，请重试!");
                            }
                            downLatch.countDown();
                            countDownLatch.countDown();
                        }
                    }, countDownLatch);
            // If a callback never fires, this wait never returns; an interrupt ends it with
            // InterruptedException.
            downLatch.await();
        }
        // With an empty pics list the count starts at zero, so this returns an empty list at once.
        countDownLatch.await();
        return picUrls;
    }
}
