/*
 * Compresses one chosen image off the main thread, then uploads the compressed copy with progress
 * sent to an ImageUploadHandler. doInBackground stores the compressed file in a field, and
 * onPostExecute starts the upload on the UI thread for the slot index captured at construction.
 */
package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

/**
 * 压缩并上传图片任务
 */
class ImageCompressTask extends AsyncTask {
    final PublishActivity activity;
    private File compressedFile;
    final File file;
    private final int index;

    ImageCompressTask(PublishActivity activity, File file) {
        this.activity = activity;
        this.file = file;
        // Snapshot of the grid slot selected when the task is made.
        this.index = activity.selectedIndex;
    }

    @Override
    protected void onPostExecute(Object obj) {
        uploadCompressed((Integer) obj);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on the background thread; its null result is what onPostExecute receives.
        return compressImage((Integer[]) params);
    }

    protected void uploadCompressed(Integer integer) {
        super.onPostExecute(integer);
        ImageUploadHandler handler = new ImageUploadHandler(activity, index);
        // One handler gets both completion and progress; it takes the index captured when this
        // task was created, so later changes do not retarget this upload.
        ImageUtils.uploadFileWithProgress(activity.getApplication(), compressedFile, handler,
                handler);
    }

    protected Integer compressImage(Integer... params) {
        // ImageCompressUtil writes a compressed copy and returns its path, which becomes
        // compressedFile for the later upload.
        compressedFile = new File(ImageCompressUtil.compressAndSaveImage(file.getAbsolutePath(),
                720, 1280));
        // The result is always null, so the Integer cast in onPostExecute succeeds and passes null
        // on.
        return null;
    }
}
