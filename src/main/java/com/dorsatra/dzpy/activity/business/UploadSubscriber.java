package com.dorsatra.dzpy.activity.business;

import java.util.List;

/**
 * Receives the uploaded picture keys on the main thread and submits the return order with them and
 * the saved progress. An upload error only closes the loading dialog.
 */
class UploadSubscriber extends rx.Subscriber<List<String>> {

    final ReturnSaveCallback callback;

    UploadSubscriber(ReturnSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable error) {
        callback.activity.loadingDialog.dismiss();
    }

    @Override
    public void onNext(List<String> pictures) {
        callback.activity.submitReturnOrder(pictures, callback.progress);
    }
}
