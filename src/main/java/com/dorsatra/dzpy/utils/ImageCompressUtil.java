/*
 * Shrinks large images by first reading only their dimensions, then choosing a sampling factor and
 * decoding a smaller bitmap. loadRotatedBitmap caps the pixel count at the screen area and applies
 * the stored rotation, while compressAndSaveImage scales by the view size and writes a JPEG under
 * the app's external storage folder, returning its path.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressUtil {

	/**
	 * 根据最小边长和最大像素数计算采样率。
	 * 
	 * 结果不超过8时取不小于它的2的幂，否则向上取8的倍数。
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int sampleSize = computeSampleRatio(options, minSideLength, maxNumOfPixels);
		// Example: a ratio of 3 becomes 4, 5 becomes 8, 8 stays 8, and 9 rounds up to 16.
		if (sampleSize <= 8) {
			int power = 1;
			while (power < sampleSize) {
				power = power << 1;
			}
			sampleSize = power;
		} else {
			sampleSize = (sampleSize + 7) / 8 * 8;
		}
		return sampleSize;
	}

	private static int computeSampleRatio(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// Match on the number of pixels.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));

		// Match on the length of the image's smallest side.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// Combine lower and higher bounds.
		int result = lowerBound;
		// Example: a 4000x3000 image with a budget of 2,073,600 pixels gives lowerBound
		// ceil(sqrt(5.79)) = 3 and upperBound 128; with minSideLength -1 the result stays 3. When
		// upperBound is below lowerBound, lowerBound is returned unchanged.
		if (upperBound >= lowerBound) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				result = 1;
			} else if (minSideLength != -1) {
				result = upperBound;
			}
		}
		return result;
	}

	/**
	 * 这里主要完成对大图片的压缩工作
	 * 
	 * @param cropImgUri
	 * @param context
	 * @return
	 */
	public static Bitmap loadRotatedBitmap(Context context, String cropImgUri) {
		int degree = ImageUtils.getImageRotation(cropImgUri);
		int imageViewWidth = UiHelper.getInstance().getScreenWidth(context);
		int imageViewHeight = UiHelper.getInstance().getScreenHeight(context);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(cropImgUri, opts);
		// The bounds-only decode leaves bmp null but fills outWidth and outHeight, and the sample
		// size is computed from these.
		opts.inSampleSize = calculateInSampleSize(opts, -1, imageViewWidth
				* imageViewHeight);// 这里一定要将其设置回来
		opts.inJustDecodeBounds = false;
		try {
			bmp = BitmapFactory.decodeFile(cropImgUri, opts);
		} catch (OutOfMemoryError e) {
			// Running out of memory during the full decode yields null instead of a crash.
			return null;

		}
		Matrix matrix = new Matrix();
		// The rotation angle read from the file is applied with filtering, producing a new upright
		// bitmap.
		matrix.setRotate(degree);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, true);
		return bmp;
	}

	public static String compressAndSaveImage(String cropImgUri,
			int imageViewWidth, int imageViewHeight) {
		Bitmap bmp = null;
		// 第一次进行解析图片，主要是解析文件的大小
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 这个isjustdecodebounds很重要，decode bitmap 的时候如果设置
		// 为true,那么就不会返回bitmap对象。只会解析图片的原始宽高
		// 如果是false 就会完全解析成一张图片
		opts.inJustDecodeBounds = true;

		// 通过这个方法，就可以得到原始图片大小
		BitmapFactory.decodeFile(cropImgUri, opts);
		opts.inJustDecodeBounds = false;

		int w = opts.outWidth;
		int h = opts.outHeight;
		int size = 0;
		// Example: a 3000x2000 image for a 1080-wide view takes the width branch, where 3000/1080
		// = 2.77 is truncated to 2.
		if (w >= h && w >= imageViewWidth) {
			// 如果图片宽>=高，并且宽大于视图
			// 可以认为压缩的倍数倍宽度和view的宽度的倍数。
			size = (int) (opts.outWidth / (imageViewWidth * 1.0f));
		} else if (w <= h && h >= imageViewHeight) {
			// 同理算
			size = (int) (opts.outHeight / (imageViewHeight * 1.0f));
		} else {
			// 如果都不高于。那么就不读取缩放比
			size = 1;
		}

		// inSampleSize表示缩略图大小为原始图片大小的几分之一
		opts.inSampleSize = size > 0 ? size : 1;
		bmp = BitmapFactory.decodeFile(cropImgUri, opts);

		if (bmp != null) {
			String storePath = StorageUtil.getExternalStoragePath() + "/"
					+ CommonUtils.getAppPackageName() + "/file/";
			File appDir = new File(storePath);
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			// The file name is the hash code of the current time in milliseconds, written as text,
			// plus .jpg.
			String fileName = (System.currentTimeMillis() + "").hashCode()
					+ ".jpg";
			String actualPath = storePath + fileName;
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(actualPath));
				// The image is saved as JPEG at quality 50. Any failure while opening or writing
				// returns null, and the finally block closes the stream either way.
				bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (Exception e) {
				}
			}

			return actualPath;

		} else {
			return null;

		}
	}
}
