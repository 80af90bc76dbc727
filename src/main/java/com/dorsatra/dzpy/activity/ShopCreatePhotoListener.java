/*
 * Acts on the photo menu for slot index of DrugShopCreateActivity.imageUrls. Position 0 takes a
 * photo, 1 picks from the gallery, 2 previews the slot's image and 3 deletes it. Camera and
 * gallery results come back to the activity under request codes 998 and 999, and any other
 * position does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;

class ShopCreatePhotoListener implements OnItemClickListener {
    final DrugShopCreateActivity activity;
    final int index;

    ShopCreatePhotoListener(DrugShopCreateActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }


    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // Both capture and pick need mounted external storage. Without it a toast is shown
                // and nothing starts.
                if (StorageUtil.isExternalStorageMounted()) {
                    File fileDir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName() + "/file/");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File cameraFile = null;
                    // The file name is the hash of the current millisecond time as text, so it can
                    // be negative, as in "-1502838475.jpg". The file is placed under
                    // activity.cacheFile.
                    cameraFile = new File(activity.cacheFile.getAbsolutePath() + "/" + ("" + System.currentTimeMillis()).hashCode() + ".jpg");
                    // The activity keeps this file because the camera writes to the EXTRA_OUTPUT
                    // Uri and the result intent need not carry its location.
                    activity.cameraFile = cameraFile;
                    Uri.fromFile(cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    activity.startActivityForResult(intent, 998);
                } else {
                    activity.showToast("SD卡不存在");
                }
                break;
            case 1:
                if (StorageUtil.isExternalStorageMounted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 999);
                } else {
                    activity.showToast("SD卡不存在");
                }
                break;
            case 2:
                Intent intent = new Intent(activity.getApplication(), ShowBigPictureAct.class);
                ArrayList<ImageUrlModel> imgs = new ArrayList<ImageUrlModel>();
                // Only this one image is passed to the preview, wrapped in a list under "urls".
                imgs.add(activity.imageUrls.get(index));
                intent.putParcelableArrayListExtra("urls", imgs);
                activity.startActivity(intent);
                break;
            case 3:
                // Removes by position. If the list no longer holds a null, one is added back so the
                // grid still has an add slot.
                activity.imageUrls.remove(index);
                if(!activity.imageUrls.contains(null)){
                    activity.imageUrls.add(null);
                }
                activity.updateGridLayout();
                break;
        }
    }
}
