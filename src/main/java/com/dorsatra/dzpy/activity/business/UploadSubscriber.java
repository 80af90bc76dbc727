package com.dorsatra.dzpy.activity.business;

import java.util.List;

/**
 * Submits the return order with the uploaded keys. On error, it only closes the loading dialog.
 */
class UploadSubscriber extends e.k<List<String>> {

    final ReturnSaveCallback callback;

    UploadSubscriber(ReturnSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable error) {
        callback.activity.loadingDialog.dismiss();
    }

    @Override
    public void a(List<String> pictures) {
        callback.activity.submitReturnOrder(pictures, callback.progress);
    }
}
