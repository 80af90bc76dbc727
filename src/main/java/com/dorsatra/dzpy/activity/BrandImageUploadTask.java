/*
 * Compresses the chosen image file on a background thread, then starts its upload on the main
 * thread. doInBackground saves the compressed copy in compressedFile and onPostExecute reads it,
 * so the upload uses this task's own compression result. The upload handler targets the slot held
 * in activity.clickedIndex at the moment the upload begins, not at the moment the task was
 * created.
 */
package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

class BrandImageUploadTask extends AsyncTask<Integer, Integer, Integer> {
    final BrandIntroduceActivity activity;
    final File file;
    private File compressedFile;

    BrandImageUploadTask(BrandIntroduceActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return compressImage(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        uploadResult(result);
    }


    protected void uploadResult(Integer result) {
        super.onPostExecute(result);
        BrandImageUploadHandler handler = new BrandImageUploadHandler(activity, activity.clickedIndex);
        ImageUtils.uploadFileWithProgress(activity.getApplication(), compressedFile, handler, handler);
    }

    protected Integer compressImage(Integer... params) {
        compressedFile = new File(ImageCompressUtil.compressAndSaveImage(file.getAbsolutePath(), 720, 1280));
        return null;
    }
}
