/*
 * Compresses a chosen image off the main thread, then uploads the compressed copy with progress
 * reporting. compress runs in the background and writes compressedFile. onCompressed runs after it
 * on the UI thread, reads that field and starts the upload for the grid slot captured in the
 * constructor.
 */
package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

class ChainImageCompressTask extends AsyncTask<Integer, Integer, Integer> {

    private File compressedFile;
    final ChainPublishActivity activity;
    final File sourceFile;
    private final int position;

    ChainImageCompressTask(ChainPublishActivity activity, File sourceFile) {
        this.activity = activity;
        this.sourceFile = sourceFile;
        // The slot index is copied now rather than read when the upload starts.
        this.position = activity.selectedPosition;
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        return compress(integers);
    }

    @Override
    protected void onPostExecute(Integer o) {
        onCompressed(o);
    }

    /**
     * activity.selectedPosition was read when the task was created, so a later selection does not
     * retarget this upload.
     */
    protected void onCompressed(Integer o) {
        super.onPostExecute(o);
        ChainImageUploadHandler fileHandler = new ChainImageUploadHandler(activity, position);
        ImageUtils.uploadFileWithProgress(activity.getApplication(), compressedFile, fileHandler, fileHandler);
    }

    protected Integer compress(Integer... integers) {
        // The util is given 720 and 1280 along with the source path and returns the saved file's
        // path. The null return value carries nothing, because the result travels through the
        // compressedFile field.
        compressedFile = new File(ImageCompressUtil.compressAndSaveImage(sourceFile.getAbsolutePath(), 720, 1280));
        return null;
    }
}
