/*
 * Opens the enlarged QR dialog for a pharmacy page when its QR image is tapped, passing the bitmap
 * loaded for that page and the adapter's QR file path for saving.
 */
package com.dorsatra.dzpy.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyItem;

class QrCodeClickListener implements View.OnClickListener {
    final PharmacyPagerAdapter adapter;
    final PharmacyItem pharmacyItem;
    final Bitmap bitmap;

    QrCodeClickListener(PharmacyPagerAdapter adapter, PharmacyItem pharmacyItem, Bitmap bitmap) {
        this.adapter = adapter;
        this.pharmacyItem = pharmacyItem;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        // show dialog
        adapter.showQrDialog(pharmacyItem, bitmap, adapter.qrCodeFile.getAbsolutePath());
    }
}
