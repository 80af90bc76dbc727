/*
 * Continues a return submission after the first save. On success it uploads any chosen pictures
 * and then submits the return order; on failure it closes the loading dialog and shows a retry
 * toast. The executor and progress record are kept here for PictureUploadFunc and
 * UploadSubscriber.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ReturnProgress;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.concurrent.ExecutorService;

class ReturnSaveCallback implements SaveCallback {

    final ReturnCommitActivity activity;

    final ExecutorService executor;

    final ReturnProgress progress;

    ReturnSaveCallback(ReturnCommitActivity activity, ExecutorService executor, ReturnProgress progress) {
        this.activity = activity;
        this.executor = executor;
        this.progress = progress;
    }

    @Override
    public void done(ParseException e) {
        handleSaveResult(e);
    }

    public void handleSaveResult(ParseException error) {
        if (error == null) {
            // The add placeholder is removed first so it is neither uploaded nor counted; a list
            // holding only the placeholder takes the no-picture path.
            if (activity.pictures.contains(activity.addPicButton)) {
                activity.pictures.remove(activity.addPicButton);
            }
            if (activity.pictures.size() > 0) {
                // upload the chosen pictures off the main thread, then submit with their keys
                rx.Observable
                        .just(activity.pictures)
                        .map(new PictureUploadFunc(this))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new UploadSubscriber(this));
            } else {
                // With no pictures, the order is submitted at once with null picture keys.
                activity.submitReturnOrder(null, progress);
            }
        } else {
            activity.loadingDialog.dismiss();
            activity.showToast("申请失败请重试!");
        }
    }
}
