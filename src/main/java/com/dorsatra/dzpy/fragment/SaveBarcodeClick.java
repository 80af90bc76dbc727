/*
 * Save action of the QR dialog: copies the image at the fixed path into the gallery through
 * ImageUtils and shows a success or failure toast. Clicks arrive through ThrottledClickListener's
 * onThrottledClick.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ThrottledClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.io.File;

class SaveBarcodeClick extends ThrottledClickListener {
    final NewMyFragment fragment;
    /**
     * The same path NewMyFragment writes the QR image to. It is read at click time, so the file
     * written last is the one saved.
     */
    final String path;

    SaveBarcodeClick(NewMyFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onThrottledClick(View v) {
        if (ImageUtils.insertImageToGallery(fragment.getContext(), new File(path))) {
            ToastUtils.showToast(fragment.getContext(), "保存成功！");
        } else {
            ToastUtils.showToast(fragment.getContext(), "保存失败！");
        }
    }
}
