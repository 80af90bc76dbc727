/*
 * Presents an Android Bitmap to ZXing as a luminance source. The constructor copies every pixel
 * once into a row-major byte array of width × height, and getMatrix and getRow serve that array to
 * the binarizer without reading the bitmap again.
 */
package com.dorsatra.dzpy.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

class BitmapLuminanceSource extends LuminanceSource {

    final QrCodeUtils owner;

    private byte bitmapPixels[];

    protected BitmapLuminanceSource(QrCodeUtils qrCodeUtils,  Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        owner = qrCodeUtils;

        // 首先，要取得该图片的像素数组内容
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());

        // 将int数组转换为byte数组，也就是取像素值中蓝色值部分作为辨析内容
        for (int i = 0; i < data.length; i++) {
            // The cast keeps only the low 8 bits of the ARGB int, so 0xFF336699 becomes 0x99.
            this.bitmapPixels[i] = (byte) data[i];
        }
    }

    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y,  byte[] row) {
        // 得到位图的某一行像素的数组，也是用来做解析的
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }

}
