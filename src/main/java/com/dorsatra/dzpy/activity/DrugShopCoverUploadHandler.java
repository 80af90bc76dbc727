/*
 * Applies the progress and result of one image upload to DrugShopInfoActivity's imageList at a
 * fixed index, where a null entry is the add-image slot. On the first progress call it either
 * turns the placeholder into a local-only model or points the existing entry at
 * activity.currentImagePath. Each progress call then sets that entry's percent and redraws the
 * grid. Completion stores the uploaded key, or shows a retry toast if the key is missing.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ImageUrlModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class DrugShopCoverUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final DrugShopInfoActivity activity;
    /**
     * Makes the list change in progress run once per upload; later calls only update the percent.
     */
    private boolean firstProgress;
    private int index;

    public DrugShopCoverUploadHandler(DrugShopInfoActivity activity, int index) {
        super();
        this.activity = activity;
        this.firstProgress = true;
        this.index = index;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // A null response and an empty or missing "key" both fall through to the failure toast.
        if(response != null && !TextUtils.isEmpty(response.optString("key"))) {
            // A null entry is the "add image" placeholder; replace it and append a new one while there is room
            if(this.activity.imageList.get(this.index) == null) {
                this.activity.imageList.remove(null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(this.activity.currentImagePath);
                model.setIsnetpic(false);
                model.setImgneturl(response.optString("key"));
                this.activity.imageList.add(model);
                if(this.activity.imageAdapter.getCount() < 10) {
                    this.activity.imageList.add(null);
                }
                this.activity.updateGridLayout();
                return;
            }
            this.activity.imageList.get(this.index).setImgneturl(response.optString("key"));
            this.activity.imageList.get(this.index).setImgurl(this.activity.currentImagePath);
            this.activity.updateGridLayout();
            return;
        }
        this.activity.showToast("上传失败，请重试!");
    }

    @Override
    public void progress(String key, double percent) {
        // percent arrives as a fraction and is truncated, so 0.425 becomes 42.
        int progressPercent = (int)(percent * 100.0);
        if(this.firstProgress) {
            this.firstProgress = false;
            // Same placeholder replacement as in complete, minus the network key, so the grid
            // shows the local image while it uploads.
            if(this.activity.imageList.get(this.index) == null) {
                this.activity.imageList.remove(null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(this.activity.currentImagePath);
                model.setIsnetpic(false);
                this.activity.imageList.add(model);
                if(this.activity.imageAdapter.getCount() < 10) {
                    this.activity.imageList.add(null);
                }
                this.activity.updateGridLayout();
            }
            else {
                this.activity.imageList.get(this.index).setImgurl(this.activity.currentImagePath);
                this.activity.updateGridLayout();
            }
        }
        // With list [A, null] and index 1, removing null and appending gives [A, M, null], so
        // index 1 now names the new model and its percent can be set.
        this.activity.imageList.get(this.index).setProgress(progressPercent);
        this.activity.updateGridLayout();
    }
}
