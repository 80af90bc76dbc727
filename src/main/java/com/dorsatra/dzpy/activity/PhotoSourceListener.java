/*
 * Handles the choice made in the picture action sheet for one grid slot. Positions 0 and 1 start
 * the camera or the gallery for a result, 2 shows the slot's image full screen, and 3 deletes it;
 * the slot index is fixed when the listener is made.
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

/**
 * 图片操作选择：拍照、相册、查看大图、删除
 */
class PhotoSourceListener implements OnItemClickListener {
    final PublishActivity activity;
    final int index;

    PhotoSourceListener(PublishActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0: {
                // Without mounted external storage it only shows a toast and launches nothing.
                if (!StorageUtil.isExternalStorageMounted()) {
                    activity.showToast("SD卡不存在");
                    return;
                }
                File sdCardDir = new File(StorageUtil.getExternalStoragePath()
                        + "/" + CommonUtils.getAppPackageName() + "/file/");
                // Creates the app's file folder under external storage when absent.
                if (!sdCardDir.exists()) {
                    sdCardDir.mkdirs();
                }

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String fileName = System.currentTimeMillis() + "";
                // The photo file goes under activity.tempFile, named by the hashCode of the
                // current millisecond time as text, plus .jpg.
                File file = new File(activity.tempFile.getAbsolutePath() +
                        "/" + fileName.hashCode() + ".jpg");
                // cameraFile and photoUri are stored on the activity so the request-102 result can
                // find the picture the camera writes to EXTRA_OUTPUT.
                activity.cameraFile = file;
                activity.photoUri = Uri.fromFile(file);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
                activity.startActivityForResult(cameraIntent, 102);
                break;
            }
            case 1: {
                if (!StorageUtil.isExternalStorageMounted()) {
                    activity.showToast("SD卡不存在");
                    return;
                }
                Intent gerlIntent = new Intent(Intent.ACTION_PICK);
                gerlIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(gerlIntent, 101);
                break;
            }
            case 2: {
                Intent intent = new Intent(activity.getApplication(), ShowBigPictureAct.class);
                ArrayList<ImageUrlModel> imgUrlModelLst = new ArrayList<ImageUrlModel>();
                // Only this slot's model is sent, as a one-item list under the urls extra.
                imgUrlModelLst.add(activity.imageModels.get(index));
                intent.putParcelableArrayListExtra("urls", imgUrlModelLst);
                activity.startActivity(intent);
                break;
            }
            case 3: {
                activity.imageModels.remove(index);
                // Appending a null after the removal keeps the list the same length, with an empty
                // slot at the end.
                activity.imageModels.add(null);
                activity.updateGridLayout();
                break;
            }
            default: {
                break;
            }
        }
    }
}
