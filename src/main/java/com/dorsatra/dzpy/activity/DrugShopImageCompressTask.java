package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

/**
 * Compresses the chosen image off the main thread, then uploads the compressed file for the entry
 * at the activity's selectedIndex when the task was created.
 */
class DrugShopImageCompressTask extends AsyncTask {
    private File compressedFile;
    final DrugShopInfoActivity activity;
    final File file;
    private final int index;

    DrugShopImageCompressTask(DrugShopInfoActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
        this.index = activity.selectedIndex;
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
        // selectedIndex was read when the task started, so a selection changed in between does not
        // retarget the upload.
        DrugShopImageUploadHandler handler = new DrugShopImageUploadHandler(this.activity, this.index);
        ImageUtils.uploadFileWithProgress(this.activity.getApplication(), this.compressedFile, handler, handler);
    }

    @Override  // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        this.finishCompress(((Integer)result));
    }
}
