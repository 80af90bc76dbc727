/*
 * Turns a tap in the photo menu into one of three actions for DrugShopCreateActivity: a camera
 * capture into a new cache file, a gallery pick of any image type, or a full-screen preview of the
 * current image. Results of the first two go to the activity's onActivityResult, where the request
 * code tells them apart.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo menu that works on activity.imageIndex in imageModels. It uses request codes 102 camera
 * and 101 gallery, which differ from the 998/999 that ShopCreatePhotoListener uses on the same
 * activity. There is no delete option.
 */
class ShopCreatePhotoMenuListener implements OnItemClickListener {
    final DrugShopCreateActivity activity;

    ShopCreatePhotoMenuListener(DrugShopCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // Without mounted external storage no intent starts, and a toast appears through
                // ToastUtils with the application context.
                if (StorageUtil.isExternalStorageMounted()) {
                    File fileDir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName() + File.separator + "file/");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File cameraFile;
                    // The name comes from the hash of the current millisecond time as text, so two
                    // captures in the same millisecond get the same file.
                    cameraFile = new File(activity.cacheFile.getAbsolutePath() + "/" + ("" + System.currentTimeMillis()).hashCode() + ".jpg");
                    // cameraFile is kept on the activity because the camera only receives it as
                    // the EXTRA_OUTPUT Uri.
                    activity.cameraFile = cameraFile;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    activity.startActivityForResult(intent, 102);
                } else {
                    ToastUtils.showToast(activity.getApplication(), "SD卡不存在");
                }
                break;
            case 1:
                if (StorageUtil.isExternalStorageMounted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 101);
                } else {
                    ToastUtils.showToast(activity.getApplication(), "SD卡不存在");
                }
                break;
            case 2:
                Intent intent = new Intent(activity.getApplication(), ShowBigPictureAct.class);
                ArrayList<ImageUrlModel> imgs = new ArrayList<ImageUrlModel>();
                // This reads the current imageIndex at click time, not an index captured when the
                // menu was built.
                imgs.add(activity.imageModels.get(activity.imageIndex));
                intent.putParcelableArrayListExtra("urls", imgs);
                activity.startActivity(intent);
                break;
        }
    }
}
