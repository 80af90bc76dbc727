package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

/**
 * Compresses the chosen image off the main thread, then uploads it into the imageUrls grid at
 * selectedPosition.
 */
class ShopPhotoCompressTask extends AsyncTask<Integer, Integer, Integer> {
    final DrugShopCreateActivity activity;
    private File compressedFile;
	final File file;

    ShopPhotoCompressTask(DrugShopCreateActivity activity, File file) {
        this.activity = activity;
		this.file = file;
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
        // selectedPosition is read when the upload starts, not when the task was created.
        PhotoUploadHandler photoUploadHandler = new PhotoUploadHandler(activity,activity.selectedPosition);
        ImageUtils.uploadFileWithProgress(activity.getApplication(), compressedFile, photoUploadHandler,photoUploadHandler);
    }

    protected Integer compressImage(Integer... params) {
        // Compresses to fit within 720×1280.
        String appliedImagePath = ImageCompressUtil.compressAndSaveImage(file.getAbsolutePath(), 720, 1280);
		compressedFile = new File(appliedImagePath);
        // The return value is unused. compressedFile carries the outcome to onPostExecute on the
        // main thread.
        return null;
    }
}
