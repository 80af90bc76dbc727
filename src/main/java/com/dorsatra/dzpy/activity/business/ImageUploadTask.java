/*
 * Uploads the comment's chosen pictures one at a time on the thread that runs this Callable, and
 * returns the upload keys that UploadCompletionHandler collects.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

class ImageUploadTask implements Callable {
    final CommentCommitActivity activity;
    private List<ChoosePicBean> picBeans;

    @Override
    public Object call()
            throws InterruptedException {
        return uploadImages();
    }

    public ImageUploadTask(CommentCommitActivity commentCommitActivity, List beans) {
        this.activity = commentCommitActivity;
        this.picBeans = beans;
    }

    public List<String> uploadImages()
            throws InterruptedException {
        ArrayList<String> imgDatas = new ArrayList<String>();

        // The total latch starts at the number of pictures, and each completion counts it down
        // once. An empty list gives a count of 0, so an empty key list comes back at once.
        CountDownLatch uploadLatch = new CountDownLatch(this.picBeans.size());

        Iterator<ChoosePicBean> iter = this.picBeans.iterator();
        while (iter.hasNext()) {
            CountDownLatch itemLatch = new CountDownLatch(1);
            ChoosePicBean bean = iter.next();
            ImageUtils.uploadFileAndWait(this.activity.getApplication(), new File(bean.getPath()), new UploadCompletionHandler(this, imgDatas, itemLatch, uploadLatch), uploadLatch);
            // Waiting on the per-item latch makes the uploads run in sequence. An interrupt here
            // is thrown to the caller.
            itemLatch.await();
        }
        try {
            // Failed uploads add no key, so the list can be shorter than picBeans. An interrupt
            // during this final wait returns null instead.
            uploadLatch.await();
            return imgDatas;
        } catch (InterruptedException interruptedException) {
        }
        return null;
    }
}
