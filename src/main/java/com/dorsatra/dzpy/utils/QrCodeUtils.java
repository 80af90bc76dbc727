/*
 * Encodes a string as a QR code image file and decodes one back from an image file with ZXing.
 * Encoding builds a bit matrix at the highest error correction level and paints it black on white
 * into an ARGB bitmap. It can then centre a logo over it through overlayLogo, and it writes the
 * result as JPEG to the given path. Decoding loads a downsampled bitmap, feeds it through
 * BitmapLuminanceSource and HybridBinarizer to a QRCodeReader, and returns the text.
 */
package com.dorsatra.dzpy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {
    /**
     * Returns true only when the file was written. A null or empty url, an encoding or IO error,
     * or a null result from the logo overlay all give false.
     */
    public static boolean encodeQrCode(String url, int qrWidth, int qrHeight, Bitmap logoImage, String f_filePath) {
        boolean ret = false;
        try {
            if (url == null || "".equals(url)) {
                return false;
            }

            //------------------------generat QrImage---------------------

            //Set grcode parameters
            Map<EncodeHintType, Object> hst = new HashMap<>();  //设置图片的属性
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");  //设置字符编码格式
            // Level H tolerates the most damage to the symbol, which leaves room for the logo
            // drawn over its centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  //设置二维码纠错等级

            //Initilize a QrCoder
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,//确定生成二维码的格式 条形码就是这里改 可以生成多种格式
                    qrWidth, qrHeight, hst);

            //Change the QrCode to bitmap
            int[] pixels = new int[qrWidth * qrHeight];  //取出所有的像素点
            // Row-major fill: with qrWidth 200, module (x=5, y=2) lands at index 405. Set modules
            // become opaque black and the rest opaque white.
            for (int y = 0; y < qrHeight; ++y) {
                for (int x = 0; x < qrWidth; ++x) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000; //填充像素
                    } else {
                        pixels[y * qrWidth + x] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

            //-----------------------Overlay logo----------------
            //set logo
            // Overlay logo
            if (logoImage != null) {
                bitmap = overlayLogo(bitmap, logoImage);
            }

            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(f_filePath)) {
                    ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null when bitmap is null, has a zero dimension, or drawing throws. Returns bitmap
     * itself when logo is null or zero sized, and otherwise a new bitmap with the logo on top.
     */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
        Bitmap bitmapResult = null;
        if (bitmap != null) {
            if (logo == null) {
                return bitmap;
            } else {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int logoWidth = logo.getWidth();
                int logoHeight = logo.getHeight();
                float scaleSize = 0.0f;
                if (width != 0 && height != 0) {
                    if (logoWidth != 0 && logoHeight != 0) {
                        // This scale makes the logo one fifth of the QR width: for a 500 px code
                        // and a 250 px logo it is 100 / 250 = 0.4.
                        scaleSize = (1.0F * width / 5) / logoWidth;
                        bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        try {
                            Canvas e = new Canvas(bitmapResult);
                            e.drawBitmap(bitmap, 0.0F, 0.0F, null);
                            // Scaling about the centre and then drawing the logo centred in
                            // unscaled coordinates keeps it centred. In the example above the logo
                            // spans 125–375, which shrinks to 200–300.
                            e.scale(scaleSize, scaleSize, width / 2, height / 2);
                            e.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
                            e.save(31);
                            e.restore();
                        } catch (Exception ex) {
                            bitmapResult = null;
                            ex.getStackTrace();
                        }

                        return bitmapResult;
                    } else {
                        return bitmap;
                    }
                } else {
                    return bitmapResult;
                }
            }
        } else {
            return bitmapResult;
        }
    }

    /**
     * 解析二维图片
     * 注意：这里path是二维码图片的路径
     */
    public String decodeQrCode(String path) {
        // 解码设置编码方式为：utf-8
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        //获取到待解析的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 如果只是想获取图片的大小，而不想要将整张图片的内容加载到内存中可以将inJustDecodeBounds设置为true
        options.inJustDecodeBounds = true;
        // 此时，只是获取到options里边的图片的长宽信息
        Bitmap btp = BitmapFactory.decodeFile(path, options);

        // Aims for a decoded height near 400 px: a 1700 px image gives 4 (about 425 px), while
        // images under 400 px give 0 and are raised to 1.
        options.inSampleSize = options.outHeight / 400;
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1; //防止其值小于或等于0
        }

        options.inJustDecodeBounds = false;
        // This second call decodes the pixels. path must name a readable image, since only the
        // reader's decode below sits inside the try.
        btp = BitmapFactory.decodeFile(path, options);

        BitmapLuminanceSource r = new BitmapLuminanceSource(this, btp);
        BinaryBitmap b = new BinaryBitmap(new HybridBinarizer(
                r));

        QRCodeReader reader = new QRCodeReader();
        Result result;
        try {
            result = reader.decode(b, hints);
        } catch (Exception e) {
            return "";
        }
        return result.getText();
    }

}
