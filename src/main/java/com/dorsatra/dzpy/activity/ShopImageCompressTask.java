/*
 * Compresses one picked or captured image off the main thread, then uploads the result with a
 * ShopImageUploadHandler that fills the same imageModels and imageViews slot. doInBackground only
 * sets compressedFile, and onPostExecute runs after it on the main thread, so the upload sees the
 * compressed path.
 */
package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

class ShopImageCompressTask extends AsyncTask<Integer, Integer, Integer> {
    final DrugShopCreateActivity activity;
    private File compressedFile;
	final File file;
    private final int index;

    ShopImageCompressTask(DrugShopCreateActivity activity, File file) {
        this.activity = activity;
		this.file = file;
        this.index = activity.imageIndex;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return compressImage(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        // imageIndex was read when the task was created, not when the upload starts.
        ShopImageUploadHandler uploadHandler = new ShopImageUploadHandler(activity,index);
        ImageUtils.uploadFileWithProgress(activity.getApplication(), compressedFile, uploadHandler,uploadHandler);
    }

    protected Integer compressImage(Integer... params) {
        // 720 and 1280 are passed as the size bounds, and the returned path names the compressed
        // copy.
        String appliedImagePath = ImageCompressUtil.compressAndSaveImage(file.getAbsolutePath(), 720, 1280);
		compressedFile = new File(appliedImagePath);
        return null;
    }
}
