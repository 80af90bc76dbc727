/*
 * Rx map step that turns the chosen pictures into uploaded file keys. It runs an UploadCallable on
 * the callback's executor and blocks until it finishes.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

class PictureUploadFunc implements rx.functions.Func1<List<ChoosePicBean>,List<String>> {

    final ReturnSaveCallback callback;

    PictureUploadFunc(ReturnSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<String> call(List<ChoosePicBean> beans) {
        UploadCallable uploadCallable = new UploadCallable(callback.activity, beans);
        // This blocks the current thread; ReturnSaveCallback subscribes on the io scheduler so the
        // main thread is not held.
        Future<List<String>> submit = callback.executor.submit(uploadCallable);
        List<String> result = new ArrayList<>();
        for (ChoosePicBean bean : beans) {
            result.add(bean.getPath());
        }
        try {
            // If waiting throws, the list filled from each bean's getPath() is returned in place of
            // upload keys.
            result = submit.get();
        } catch (Exception e) {
            // Exceptions.propagate rethrows the failure unchecked, and Rx delivers it to
            // UploadSubscriber.onError.
            rx.exceptions.Exceptions.propagate(e);
        }
        return result;
    }
}
