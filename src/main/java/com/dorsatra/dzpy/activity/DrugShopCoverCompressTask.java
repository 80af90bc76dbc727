package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.io.File;

/**
 * Same compression as the image task, but the upload handler is built with the banner grid's
 * clickedIndex instead of selectedIndex.
 */
class DrugShopCoverCompressTask extends AsyncTask {
    private File compressedFile;
    final DrugShopInfoActivity activity;
    final File file;

    DrugShopCoverCompressTask(DrugShopInfoActivity activity, File file) {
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
        // clickedIndex is read at finish time and becomes the list index that the cover handler
        // fills.
        DrugShopCoverUploadHandler handler = new DrugShopCoverUploadHandler(this.activity, this.activity.clickedIndex);
        ImageUtils.uploadFileWithProgress(this.activity.getApplication(), this.compressedFile, handler, handler);
    }

    @Override  // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        this.finishCompress(((Integer)result));
    }
}
