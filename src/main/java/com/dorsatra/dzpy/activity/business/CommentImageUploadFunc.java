/*
 * Rx mapping step that turns the picked pictures into the string list returned by ImageUploadTask.
 * The task runs on the given executor, and this call blocks its thread until the task finishes.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class CommentImageUploadFunc implements rx.functions.Func1<List<ChoosePicBean>, List<String>> {

    final CommentCommitActivity activity;
    final ExecutorService service;

    CommentImageUploadFunc(CommentCommitActivity activity, ExecutorService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public List<String> call(List<ChoosePicBean> urls) {
        ImageUploadTask task = new ImageUploadTask(activity, urls);
        Future<List<String>> future = service.submit(task);
        List<String> results = new ArrayList<>();
        for (ChoosePicBean cb : urls){
            results.add(cb.getPath());
        }
        try {
            results = future.get();
        } catch (Exception ex) {
            // Exceptions.propagate rethrows, wrapping checked exceptions such as
            // ExecutionException in a RuntimeException, so the failure reaches the subscriber's
            // onError.
            rx.exceptions.Exceptions.propagate(ex);
        }
        return results;
    }
}
