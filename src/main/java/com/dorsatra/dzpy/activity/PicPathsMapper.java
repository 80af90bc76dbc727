/*
 * Rx mapping step that turns the picked pictures into a list of strings. It submits an
 * AskUploadTask to the executor and blocks until the task returns its list.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class PicPathsMapper implements rx.functions.Func1<List<ChoosePicBean>, List<String>> {
    final AskCommitActivity activity;
    final ExecutorService executor;

    PicPathsMapper(AskCommitActivity activity, ExecutorService service) {

        this.activity = activity;
        this.executor = service;
    }

    @Override
    public List<String> call(List<ChoosePicBean> res) {

        AskUploadTask uploadTask = new AskUploadTask(activity, res);
        Future future = executor.submit(uploadTask);
        List<String> urls = new ArrayList<String>();

        for (Object o : res) {
            ChoosePicBean bean = (ChoosePicBean) o;
            urls.add(bean.getPath());
        }

        try {
            // future.get blocks the calling thread until the upload task ends. A failure is
            // rethrown unchecked through Exceptions.propagate, so it reaches the Rx stream as an
            // error.
            urls = (List) future.get();
        } catch (Exception ex) {
            rx.exceptions.Exceptions.propagate(ex);
        }
        return urls;
    }
}
