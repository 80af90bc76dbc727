/*
 * Copies the QR image file at path into the device gallery when the dialog's save text is tapped,
 * and shows a success or failure toast according to the result of insertImageToGallery. It extends
 * ThrottledClickListener and does its work in onThrottledClick rather than onClick.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ThrottledClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.io.File;

class SaveImageClickListener extends ThrottledClickListener {
    final PharmacyPagerAdapter adapter;
    final String path;

    SaveImageClickListener(PharmacyPagerAdapter pharmacyPagerAdapter, String path) {
        adapter = pharmacyPagerAdapter;
        this.path = path;
    }

    @Override
    public void onThrottledClick(View v) {
        if (ImageUtils.insertImageToGallery(adapter.context, new File(path))) {
            ToastUtils.showToast(adapter.context, "保存成功！");
        } else {
            ToastUtils.showToast(adapter.context, "保存失败！");
        }
    }
}
