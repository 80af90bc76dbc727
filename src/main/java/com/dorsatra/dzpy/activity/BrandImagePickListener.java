/*
 * Acts on the option chosen in a menu for one image slot of the brand introduction screen, given
 * by position. Option 0 opens the camera with a new file in activity.photoDir as its output,
 * option 1 opens the gallery picker, option 2 shows that slot's image full size, and option 3
 * deletes it. The camera and gallery results return to the activity under request codes 102 and
 * 101. The camera path stores photoFile and imageUri on the activity so they are still available
 * when the result arrives.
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

class BrandImagePickListener implements OnItemClickListener {
    final BrandIntroduceActivity activity;
    final int position;

    BrandImagePickListener(BrandIntroduceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(Object alertView, int which) {
        switch (which) {
            case 0:
                if (StorageUtil.isExternalStorageMounted()) {
                    // Creates a "file" folder under the package's directory on external storage
                    // when it does not exist yet.
                    File dir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName() + "/" + "file" + "/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // 打开相机拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定存放拍摄的
                    activity.photoFile = new File(activity.photoDir.getAbsolutePath() + "/" + (System.currentTimeMillis() + "").hashCode() + ".jpg");
                    activity.imageUri = Uri.fromFile(activity.photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
                    activity.startActivityForResult(intent, 102);
                } else {
                    activity.showToast("SD卡不存在");
                }
                break;
            case 1:// 打开相册
                // 如果有SD卡，则打开相册
                if (StorageUtil.isExternalStorageMounted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    activity.startActivityForResult(intent, 101);
                } else {
                    activity.showToast("SD卡不存在");
                }
                break;
            case 2:
                Intent show = new Intent(activity.getApplication(), ShowBigPictureAct.class);
                ArrayList<ImageUrlModel> showUrls = new ArrayList<>();
                // Only the tapped slot's image goes to the viewer, as a one-element list under
                // "urls".
                showUrls.add(activity.images.get(position));
                show.putParcelableArrayListExtra("urls", showUrls);
                activity.startActivity(show);
                break;
            case 3:
                // Removing the image and appending null keeps the list length unchanged and moves
                // an empty slot to the end. For example, [A, B, null] with position 0 becomes [B,
                // null, null].
                activity.images.remove(position);
                activity.images.add(null);
                activity.refreshGridLayout();
                break;

            default:
                break;
        }
    }


}
