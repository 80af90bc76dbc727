/*
 * Applies one finished image upload to ErrorReportActivity's imageList at a fixed index, where a
 * null entry is the add-image slot. It dismisses the loading dialog first. It then turns the
 * placeholder into a fully uploaded model, or updates the existing entry's key and local path, or
 * shows a retry toast. Progress reports are ignored.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ImageUrlModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class ErrorReportUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final ErrorReportActivity activity;
    private int index;

    public ErrorReportUploadHandler(ErrorReportActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Dismissed before the response is checked, so the dialog also closes on failure.
        this.activity.loadingDialog.dismiss();
        if(response != null && !TextUtils.isEmpty(response.optString("key"))) {
            // A null entry is the "add image" placeholder; replace it and append a new one while there is room
            if(this.activity.imageList.get(this.index) == null) {
                this.activity.imageList.remove(null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(this.activity.imagePath);
                model.setIsnetpic(false);
                model.setImgneturl(response.optString("key"));
                // Set to 100 directly, since progress calls never update the list.
                model.setProgress(100);
                this.activity.imageList.add(model);
                // A new placeholder is appended only while the adapter reports fewer than 6 items.
                if(this.activity.imageAdapter.getCount() < 6) {
                    this.activity.imageList.add(null);
                }
                // true only here, where a new image was appended; the replace path below passes
                // false.
                this.activity.refreshImageGrid(true);
                return;
            }
            this.activity.imageList.get(this.index).setImgneturl(response.optString("key"));
            this.activity.imageList.get(this.index).setImgurl(this.activity.imagePath);
            this.activity.refreshImageGrid(false);
            return;
        }
        this.activity.showToast("上传失败，请重试!");
    }

    @Override
    public void progress(String key, double percent) {
    }
}
