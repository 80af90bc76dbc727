/*
 * Handles the action sheet for one image slot of ErrorReportActivity. Camera and gallery choices
 * start activities for result with request codes 102 and 101, and the camera writes to
 * activity.tempUri. Preview shows the entry at activity.selectedPosition in ShowBigPictureAct.
 * Delete removes the entry at the position this chooser was built with and redraws the grid.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

class ErrorReportPhotoChooser implements OnItemClickListener {
    final ErrorReportActivity activity;
    /**
     * The slot index is fixed when the sheet is built, and only the delete choice reads it.
     */
    final int position;

    ErrorReportPhotoChooser(ErrorReportActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    // 0: take a photo, 1: pick from the gallery, 2: preview, 3: delete the image at position
    @Override
    public void onItemClick(Object item, int which) {
        if(which == 0) {
            if(!StorageUtil.isExternalStorageMounted()) {
                ToastUtils.showToast(this.activity.getApplication(), "SD卡不存在");
                return;
            }
            // Makes sure the app's file folder exists on external storage before the camera
            // starts.
            File fileDir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName() + "/file/");
            if(!fileDir.exists()) {
                fileDir.mkdirs();
            }
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Every capture reuses the activity's single tempUri as its destination.
            captureIntent.putExtra("output", this.activity.tempUri);
            this.activity.startActivityForResult(captureIntent, 102);
            return;
        }
        if(which == 1) {
            if(!StorageUtil.isExternalStorageMounted()) {
                ToastUtils.showToast(this.activity.getApplication(), "SD卡不存在");
                return;
            }
            Intent pickIntent = new Intent("android.intent.action.PICK");
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.activity.startActivityForResult(pickIntent, 101);
            return;
        }
        if(which == 2) {
            Intent previewIntent = new Intent(this.activity.getApplication(), ShowBigPictureAct.class);
            ArrayList urls = new ArrayList();
            urls.add(this.activity.imageList.get(this.activity.selectedPosition));
            previewIntent.putParcelableArrayListExtra("urls", urls);
            this.activity.startActivity(previewIntent);
            return;
        }
        if(which == 3) {
            // A placeholder is put back whenever the list no longer holds one, so the grid can still
            // offer adding an image.
            this.activity.imageList.remove(this.position);
            // With [A, B, null], deleting position 0 gives [B, null], which already holds a
            // placeholder. With a full [A, B, C, D, E, F], deleting position 2 leaves five items,
            // and a null is appended.
            if(!this.activity.imageList.contains(null)) {
                this.activity.imageList.add(null);
            }
            // Passes false, like the replace case in ErrorReportUploadHandler; only appending a
            // new image passes true.
            this.activity.refreshImageGrid(false);
        }
    }
}
