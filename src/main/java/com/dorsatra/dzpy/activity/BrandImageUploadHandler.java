/*
 * Serves as both the progress listener and the completion listener for uploading the picked image
 * into slot index of activity.images, where a null entry marks an empty slot. The first progress
 * report puts an ImageUrlModel showing the local activity.imagePath into the slot, and each report
 * then writes the percentage into it. Completion stores the returned "key" as the image's network
 * url. Each change is followed by refreshGridLayout so that the grid shows it.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ImageUrlModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

class BrandImageUploadHandler implements UpCompletionHandler, UpProgressHandler {
    final BrandIntroduceActivity activity;
    /**
     * Stays true until the first progress call, so the slot is filled only once per upload.
     */
    private boolean firstProgress;
    private int index;

    public BrandImageUploadHandler(BrandIntroduceActivity activity, int index) {
        this.activity = activity;
        firstProgress = true;
        this.index = index;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (response != null && !TextUtils.isEmpty(response.optString("key"))) {
            // If the slot is still null, as when no progress was reported, the first null in the
            // list is removed and the new model is appended at the end instead of being placed at
            // index.
            if (activity.images.get(index) == null) {
                activity.images.remove(null);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(activity.imagePath);
                model.setIsnetpic(false);
                model.setImgneturl(response.optString("key"));
                activity.images.add(model);
                if (activity.imageAdapter.getCount() < 1) {
                    activity.images.add(null);
                }
                activity.refreshGridLayout();
            } else {
                activity.images.get(index).setImgneturl(response.optString("key"));
                activity.images.get(index).setImgurl(activity.imagePath);
                activity.refreshGridLayout();
            }

        } else {
            activity.showToast("上传失败，请重试!");
        }
    }

    @Override
    public void progress(String key, double percent) {
        // percent is multiplied by 100 and truncated by the cast; for example, 0.425 gives 42.
        int temp = (int) (percent * 100);
        if (firstProgress) {
            firstProgress = false;
            if (activity.images.get(index) == null) {
                // Removing at index and then inserting at index replaces the empty slot in place,
                // so the other slots do not shift.
                activity.images.remove(index);
                ImageUrlModel model = new ImageUrlModel();
                model.setHasImage(true);
                model.setImgurl(activity.imagePath);
                model.setIsnetpic(false);
                activity.images.add(index, model);
                if (activity.imageAdapter.getCount() < 1) {
                    activity.images.add(null);
                }
                activity.refreshGridLayout();
            } else {
                activity.images.get(index).setImgurl(activity.imagePath);
                activity.refreshGridLayout();
            }
        }
        activity.images.get(index).setProgress(temp);
        activity.refreshGridLayout();
    }
}
