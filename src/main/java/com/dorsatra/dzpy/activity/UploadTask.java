/*
 * Uploads the chosen pictures one at a time and returns the storage keys gathered by
 * UploadCompleteHandler. Each upload gets its own one-count latch that the loop waits on before
 * starting the next, and one latch sized to the picture count is awaited at the end.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * 上传图片任务
 */
class UploadTask implements Callable {
    final PostsActivity activity;
    private List<ChoosePicBean> pics;

    @Override
    public Object call() throws InterruptedException {
        return uploadImages();
    }

    public UploadTask(PostsActivity activity, List pics) {
        this.activity = activity;
        this.pics = pics;
    }

    public List<String> uploadImages() throws InterruptedException {
        List<String> picUrls = new ArrayList<>();
        // With no pictures the count is 0, so the final await returns at once with an empty list.
        final CountDownLatch countDownLatch = new CountDownLatch(pics.size());
        for (ChoosePicBean choosePicBean : pics) {
            final CountDownLatch downLatch = new CountDownLatch(1);
            ImageUtils.uploadFileAndWait(activity.getApplication(), new File(choosePicBean.getPath()),
                    new UploadCompleteHandler(this, picUrls, downLatch, countDownLatch),
                    countDownLatch);
            // An interrupt here is not caught and leaves call by throwing.
            downLatch.await();
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt during the final wait returns null instead of a partial list.
            picUrls = null;
        }
        return picUrls;
    }
}
