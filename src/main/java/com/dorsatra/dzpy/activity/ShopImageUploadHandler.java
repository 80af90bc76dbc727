/*
 * Reports one image upload back to slot index of DrugShopCreateActivity: progress drives the
 * slot's view, and completion records the image in imageModels.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class ShopImageUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final DrugShopCreateActivity activity;
    private int progress;
    private int index;

    public ShopImageUploadHandler(DrugShopCreateActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // A null response shows a retry toast and leaves the slot's model unchanged.
            if (response == null) {
                activity.showToast("上传失败，请重试!");
                return;
            }
            String url = response.optString("key");
            // The stored URL is ImageUtils.imageBaseUrl with the returned key appended.
            String uploadUrl = ImageUtils.imageBaseUrl + url;
            activity.imageModels.get(index).setImgneturl(uploadUrl);
            activity.imageModels.get(index).setHasImage(true);
            activity.imageModels.get(index).setImgurl(activity.currentImagePath);
            activity.imageModels.get(index).setIsnetpic(false);
        }

    @Override
    public void progress(String key, double percent) {
            int currentProgress = (int)(percent*100);
            // The view is updated only when the whole percent changes. progress starts at 0, so
            // early callbacks under 1% cause no update.
            if(currentProgress!=progress){
                activity.imageViews.get(index).setProgress(currentProgress);
            }
            progress = currentProgress;
    }




}
