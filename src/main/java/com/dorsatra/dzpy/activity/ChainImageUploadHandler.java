/*
 * Tracks one image upload for the chain publish screen and mirrors it into the activity's
 * imageList, which drives the image grid. The first progress callback builds an ImageUrlModel for
 * the local file at activity.imagePath. Later progress callbacks set its percentage, and complete
 * stores the returned key as its network URL. When the slot held null (the add-image placeholder),
 * that null is removed and the model appended. A new null placeholder is then appended while the
 * adapter reports fewer than 3 items. Every change ends with updateGridLayout.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ImageUrlModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class ChainImageUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final ChainPublishActivity activity;
    /**
     * Starts true and is cleared by the first progress callback, so the slot is set up only once
     * per upload.
     */
    private boolean firstUpdate;
    private int position;

    public ChainImageUploadHandler(ChainPublishActivity activity, int position) {
        this.activity = activity;
        this.firstUpdate = true;
        this.position = position;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // A null response, or one whose key field is missing or empty, counts as a failed upload
        // and only shows a toast.
        if (response != null && !TextUtils.isEmpty(response.optString("key"))) {
            // If a progress callback already ran, the slot holds a model and only its URLs are
            // updated here.
            if (this.activity.imageList.get(this.position) == null) {
                this.activity.imageList.remove((Object) null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(this.activity.imagePath);
                model.setIsnetpic(false);
                model.setImgneturl(response.optString("key"));
                this.activity.imageList.add(model);
                if (this.activity.imageAdapter.getCount() < 3) {
                    this.activity.imageList.add(null);
                }

                this.activity.updateGridLayout();
            } else {
                this.activity.imageList.get(this.position).setImgneturl(response.optString("key"));
                this.activity.imageList.get(this.position).setImgurl(this.activity.imagePath);
                this.activity.updateGridLayout();
            }
        } else {
            this.activity.showToast("上传失败，请重试!");
        }

    }

    @Override
    public void progress(String key, double percent) {
        // The fraction is scaled to a percentage and truncated; for example 0.457 becomes 45.
        int progress = (int) (percent * 100.0D);
        if (this.firstUpdate) {
            this.firstUpdate = false;
            if (this.activity.imageList.get(this.position) == null) {
                this.activity.imageList.remove((Object) null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(this.activity.imagePath);
                model.setIsnetpic(false);
                this.activity.imageList.add(model);
                if (this.activity.imageAdapter.getCount() < 3) {
                    this.activity.imageList.add(null);
                }

                this.activity.updateGridLayout();
            } else {
                this.activity.imageList.get(this.position).setImgurl(this.activity.imagePath);
                this.activity.updateGridLayout();
            }
        }

        // Runs on every callback, including the first, after the slot setup above.
        this.activity.imageList.get(this.position).setProgress(progress);
        this.activity.updateGridLayout();
    }
}
