/*
 * Turns the chosen local pictures into the string list that FeedBuilder stores as images. It runs
 * an UploadTask on the given executor and waits for that task's result on the calling thread.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class PicPathMapper implements rx.functions.Func1<List<ChoosePicBean>, List<String>> {
    private final PostsActivity activity;
    private final ExecutorService executor;

    PicPathMapper(PostsActivity activity, ExecutorService executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public List<String> call(List<ChoosePicBean> filePathList) {

        UploadTask task = new UploadTask(activity, filePathList);
        Future<List<String>> future = executor.submit(task);
        // local paths are the fallback when the upload fails
        List<String> result = new ArrayList<String>();
        for (ChoosePicBean choosePicBean : filePathList) {
            result.add(choosePicBean.getPath());
        }

        try {
            // future.get blocks until the task finishes. An exception from the task, or an
            // interruption, is rethrown unchecked by propagate.
            result = future.get();
        } catch (Exception e) {
            rx.exceptions.Exceptions.propagate(e);
        }
        return result;
    }
}
