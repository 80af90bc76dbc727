package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import com.dorsatra.dzpy.utils.ImageUtils;

/**
 * Uploads each chosen picture file and collects the keys returned by the storage service. It runs
 * on the executor that PictureUploadFunc submits it to.
 */
class UploadCallable implements Callable {

    final ReturnCommitActivity activity;

    private List<ChoosePicBean> beans;

    @Override
    public Object call() throws InterruptedException {
        return uploadPictures();
    }

    public UploadCallable(ReturnCommitActivity activity, List beans) {
        this.activity = activity;
        this.beans = beans;
    }

    public List<String> uploadPictures() throws InterruptedException {
        List<String> uploaded = new ArrayList<String>();
        // all starts at the number of pictures and drops by one per finished upload. With no
        // pictures it is already zero, and an empty list is returned.
        CountDownLatch all = new CountDownLatch(beans.size());
        // files are uploaded one after another; each upload is awaited before the next starts
        for (ChoosePicBean bean : beans) {
            // UploadHandler counts this latch down on success or failure, so the wait cannot hang
            // on a failed upload.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            File uploadFile = new File(bean.getPath());
            ImageUtils.uploadFileAndWait(activity.getApplication(), uploadFile, new UploadHandler(this, uploaded, countDownLatch, all),all);
            countDownLatch.await();
        }
        try {
            all.await();
        } catch (InterruptedException e) {
            // An interrupt here returns null instead of a partial list; an interrupt while waiting
            // on a single item throws out of call.
            uploaded = null;
        }
        // Failed uploads are skipped, so the list can be shorter than beans.
        return uploaded;
    }
}
