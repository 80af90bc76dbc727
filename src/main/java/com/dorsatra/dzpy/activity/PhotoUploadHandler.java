/*
 * Tracks one upload for slot index of DrugShopCreateActivity.imageUrls, where a null entry is the
 * grid's add slot. The first progress callback turns an empty slot into a local image entry, and
 * later callbacks update its percentage. complete then stores the upload key, or inserts the entry
 * itself if no progress came first. Both paths refresh the grid through updateGridLayout and read
 * currentImagePath at callback time.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ImageUrlModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class PhotoUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final DrugShopCreateActivity activity;
    /**
     * first stays true until the first progress callback has placed the image.
     */
    private boolean first;
    private int index;

    public PhotoUploadHandler(DrugShopCreateActivity activity, int index) {
        this.activity = activity;
        first = true;
        this.index = index;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (response != null && !TextUtils.isEmpty(response.optString("key"))) {
            if (activity.imageUrls.get(index) == null) {
                // remove(null) drops the first null in the list and the new entry is appended at
                // the end, so it lands at index only when the add slot was last.
                activity.imageUrls.remove(null);
                ImageUrlModel imageUrlModel = new ImageUrlModel();
                imageUrlModel.setHasImage(true);
                imageUrlModel.setImgurl(activity.currentImagePath);
                imageUrlModel.setIsnetpic(false);
                imageUrlModel.setImgneturl(response.optString("key"));
                activity.imageUrls.add(imageUrlModel);
                // A new add slot is appended only while the adapter reports fewer than 10 items.
                if (activity.imageAdapter.getCount() < 10) {
                    activity.imageUrls.add(null);
                }
                activity.updateGridLayout();

            } else {
                // Only the raw key is stored here, without the base URL that ShopImageUploadHandler
                // adds.
                activity.imageUrls.get(index).setImgneturl(response.optString("key"));
                activity.imageUrls.get(index).setImgurl(activity.currentImagePath);
                activity.updateGridLayout();

            }
        } else {
            activity.showToast("上传失败，请重试!");
        }
    }

    @Override
    public void progress(String key, double percent) {
        // percent is a 0 to 1 fraction, truncated to a whole percent: 0.257 gives 25.
        int progress = (int)(percent*100);
        // On the first progress callback, put the uploading image into the grid
        if (first) {
            first = false;
            if (activity.imageUrls.get(index) == null) {
                activity.imageUrls.remove(null);
                ImageUrlModel imageUrlModel = new ImageUrlModel();
                imageUrlModel.setHasImage(true);
                imageUrlModel.setImgurl(activity.currentImagePath);
                imageUrlModel.setIsnetpic(false);
                activity.imageUrls.add(imageUrlModel);
                if (activity.imageAdapter.getCount() < 10) {
                    activity.imageUrls.add(null);
                }

                activity.updateGridLayout();
            } else {
                activity.imageUrls.get(index).setImgurl(activity.currentImagePath);

                activity.updateGridLayout();
            }
        }
        activity.imageUrls.get(index).setProgress(progress);

        activity.updateGridLayout();
    }
}
