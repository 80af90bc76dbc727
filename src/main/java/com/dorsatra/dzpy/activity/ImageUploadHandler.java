/*
 * Tracks one image upload for the publish page and mirrors it into activity.imageModels, the list
 * behind the picture grid. The first progress callback turns the target slot into an image model
 * with the local path, later callbacks update its percentage, and completion records the returned
 * storage key or shows a failure toast. A null entry acts as the empty add slot, and every change
 * is followed by updateGridLayout.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ImageUrlModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

/**
 *
 * 上传图片回调
 */
class ImageUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final PublishActivity activity;

    /**
     * 是否为首次进度回调，首次时把图片项加入列表
     */
    private boolean firstProgress;
    /**
     * Index in imageModels that this upload fills, fixed at creation.
     */
    private int position;

    public ImageUploadHandler(PublishActivity activity, int position) {
        this.activity = activity;
        firstProgress = true;
        this.position = position;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject json) {
        // Success needs a response whose key field is non-empty; a null response or missing key
        // counts as failure.
        if (json != null && !TextUtils.isEmpty(json.optString("key"))) {
            // The slot is still null only if no progress callback filled it first; otherwise the
            // else branch just adds the key to the existing model.
            if (activity.imageModels.get(position) == null) {
                // remove(null) drops the first null in the list and the new model is appended at
                // the end.
                activity.imageModels.remove(null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(activity.selectedPicPath);
                model.setIsnetpic(false);
                model.setImgneturl(json.optString("key"));
                activity.imageModels.add(model);
                // A fresh null add slot is appended only while picAdapter reports fewer than 3
                // items.
                if (activity.picAdapter.getCount() < 3) {
                    activity.imageModels.add(null);
                }
                activity.updateGridLayout();
            } else {
                activity.imageModels.get(position).setImgneturl(json.optString("key"));
                activity.imageModels.get(position).setImgurl(activity.selectedPicPath);
                activity.updateGridLayout();
            }
        } else {
            activity.showToast("上传失败，请重试!");
        }
    }

    @Override
    public void progress(String key, double fraction) {
        // fraction runs from 0 to 1; the cast truncates, e.g. 0.456 gives 45.
        int percent = (int) (fraction * 100);
        if (firstProgress) {
            firstProgress = false;
            if (activity.imageModels.get(position) == null) {
                activity.imageModels.remove(null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(activity.selectedPicPath);
                model.setIsnetpic(false);
                activity.imageModels.add(model);
                if (activity.picAdapter.getCount() < 3) {
                    activity.imageModels.add(null);
                }
                activity.updateGridLayout();
            } else {
                activity.imageModels.get(position).setImgurl(activity.selectedPicPath);
                activity.updateGridLayout();
            }
        }
        activity.imageModels.get(position).setProgress(percent);
        activity.updateGridLayout();
    }
}
