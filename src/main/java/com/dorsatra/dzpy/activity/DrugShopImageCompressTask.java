package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

/**
 * Compresses the chosen image off the main thread, then uploads the compressed file for the entry
 * at the activity's selectedIndex.
 */
class DrugShopImageCompressTask extends AsyncTask {
    private File compressedFile;
    final DrugShopInfoActivity activity;
    final File file;

    DrugShopImageCompressTask(DrugShopInfoActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
    }

    protected Integer compressImage(Integer... integers) {
        // 720 and 0x500 (1280) are the limits passed in. This method always returns null; the
        // output reaches onPostExecute only through compressedFile.
        this.compressedFile = new File(ImageCompressUtil.compressAndSaveImage(this.file.getAbsolutePath(), 720, 0x500));
        return null;
    }

    @Override  // android.os.AsyncTask
    protected Object doInBackground(Object[] params) {
        return this.compressImage(((Integer[])params));
    }

    // Uploads the compressed image once compression has finished
    protected void finishCompress(Integer result) {
        super.onPostExecute(result);
        // selectedIndex is read when compression finishes, not when the task starts. If the
        // selection changes in between, the upload goes to the new index.
        DrugShopImageUploadHandler handler = new DrugShopImageUploadHandler(this.activity, this.activity.selectedIndex);
        ImageUtils.uploadFileWithProgress(this.activity.getApplication(), this.compressedFile, handler, handler);
    }

    @Override  // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        this.finishCompress(((Integer)result));
    }
}
