/*
 * Acts on the choice made in DrugShopInfoActivity's image action sheet. Camera and gallery choices
 * start activities for result with request codes 102 and 101, and the activity handles the
 * returned image. The preview choice opens ShowBigPictureAct with the model at
 * activity.selectedIndex.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

class DrugShopPhotoChooser implements OnItemClickListener {
    final DrugShopInfoActivity activity;

    DrugShopPhotoChooser(DrugShopInfoActivity activity) {
        super();
        this.activity = activity;
    }

    // 0: take a photo, 1: pick from the gallery, 2: preview the selected image
    @Override
    public void onItemClick(Object item, int position) {
        if(position == 0) {
            // Camera and gallery both need external storage; without it the user only sees a
            // toast.
            if(!StorageUtil.isExternalStorageMounted()) {
                ToastUtils.showToast(this.activity.getApplication(), "SD卡不存在");
                return;
            }
            // Makes sure the app's file folder exists on external storage before the camera
            // starts.
            File fileDir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName() + File.separator + "file/");
            if(!fileDir.exists()) {
                fileDir.mkdirs();
            }
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The name is the hash code of the current millisecond time as text. The file is kept
            // in activity.cameraFile, the same location handed to the camera as its output.
            this.activity.cameraFile = new File(this.activity.tempFile.getAbsolutePath() + "/" + (System.currentTimeMillis() + "").hashCode() + ".jpg");
            captureIntent.putExtra("output", Uri.fromFile(this.activity.cameraFile));
            this.activity.startActivityForResult(captureIntent, 102);
            return;
        }
        if(position == 1) {
            if(!StorageUtil.isExternalStorageMounted()) {
                ToastUtils.showToast(this.activity.getApplication(), "SD卡不存在");
                return;
            }
            Intent pickIntent = new Intent("android.intent.action.PICK");
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.activity.startActivityForResult(pickIntent, 101);
            return;
        }
        // Any position other than 0, 1 or 2 does nothing.
        if(position != 2) {
            return;
        }
        Intent previewIntent = new Intent(this.activity.getApplication(), ShowBigPictureAct.class);
        // The preview gets a one-item list holding only the selected model.
        ArrayList urls = new ArrayList();
        urls.add(this.activity.imageModels.get(this.activity.selectedIndex));
        previewIntent.putParcelableArrayListExtra("urls", urls);
        this.activity.startActivity(previewIntent);
    }
}
