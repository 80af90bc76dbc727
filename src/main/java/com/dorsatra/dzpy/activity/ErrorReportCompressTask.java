/*
 * Compresses an image for ErrorReportActivity on a background thread. Back on the main thread, it
 * uploads the compressed copy with progress reporting. Results go to an ErrorReportUploadHandler
 * for the slot that was selected when the task was built.
 */
package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

class ErrorReportCompressTask extends AsyncTask<Integer, Void, Integer> {
    private File compressedFile;
    final ErrorReportActivity activity;
    final File file;
    private final int position;

    ErrorReportCompressTask(ErrorReportActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
        this.position = activity.selectedPosition;
    }

    protected Integer compressImage(Integer... integers) {
        // The returned path is wrapped in a File for the upload step. The task's result is always
        // null, since only the file is used afterwards.
        this.compressedFile = new File(ImageCompressUtil.compressAndSaveImage(this.file.getAbsolutePath(), 720, 0x500));
        return null;
    }

    @Override  // android.os.AsyncTask
    protected Integer doInBackground(Integer... params) {
        // The params are passed through but compressImage never reads them.
        return this.compressImage(params);
    }

    // Uploads the compressed image once compression has finished
    protected void finishCompress(Integer result) {
        super.onPostExecute(result);
        // selectedPosition was read when the task was created, so the upload targets the slot
        // selected then.
        ErrorReportUploadHandler handler = new ErrorReportUploadHandler(this.activity, this.position);
        ImageUtils.uploadFileWithProgress(this.activity.getApplication(), this.compressedFile, handler, handler);
    }

    @Override  // android.os.AsyncTask
    protected void onPostExecute(Integer result) {
        this.finishCompress(result);
    }
}
