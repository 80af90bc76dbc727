/*
 * Tracks one image upload for a fixed slot of DrugShopInfoActivity. Progress drives the progress
 * view at that slot in activity.imageViews. A successful response fills the matching entry in
 * activity.imageModels with the network URL and local path, and flags it as holding a local image.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class DrugShopImageUploadHandler implements UpCompletionHandler, UpProgressHandler {
    private int lastPercent;
    final DrugShopInfoActivity activity;
    private int index;

    public DrugShopImageUploadHandler(DrugShopInfoActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // A failed or missing response leaves the model unchanged, with no message to the user.
        if(info == null || !info.isOK() || response == null) {
            return;
        }
        // Unlike the cover handler, this stores a full URL rather than the bare key.
        String imageUrl = ImageUtils.imageBaseUrl + response.optString("key");
        this.activity.imageModels.get(this.index).setImgneturl(imageUrl);
        this.activity.imageModels.get(this.index).setHasImage(true);
        this.activity.imageModels.get(this.index).setImgurl(this.activity.currentImagePath);
        this.activity.imageModels.get(this.index).setIsnetpic(false);
    }

    @Override
    public void progress(String key, double percent) {
        int progressPercent = (int)(percent * 100.0);
        // lastPercent starts at 0, so an initial 0% report is not pushed to the view; only changes
        // are.
        if(progressPercent != this.lastPercent) {
            this.activity.imageViews.get(this.index).setProgress(progressPercent);
        }
        this.lastPercent = progressPercent;
    }
}
