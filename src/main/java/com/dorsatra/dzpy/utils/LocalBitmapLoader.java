/*
 * Decodes local image files down-sampled toward a requested size and rotated by the angle
 * ImageUtils reports. Up to ten results stay in a static least-recently-used cache keyed by path
 * and size, guarded by the lock array. loadBitmap evicts, looks up, decodes on a miss and records
 * the key at the front of cacheKeys; evictOldest recycles the bitmap whose key is at the back.
 * Loading the class starts one LoadWorker for queued background decodes.
 */
package com.dorsatra.dzpy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class LocalBitmapLoader {

    /**
     * Shared bounds-only options; callers hold its monitor so outWidth and outHeight are not
     * overwritten mid-read.
     */
    private static final BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private static final ImageSize EMPTY_SIZE = new ImageSize(0, 0);

    private static final byte[] lock = new byte[0];
    /**
     * Eviction order: most recently used at the front, oldest at the back.
     */
    private static final LinkedList<String> cacheKeys = new LinkedList<>();
    private static final Map<String, Bitmap> bitmapCache = new HashMap<>();
    private static int maxCacheSize = 10;


    /**
     * Consumed by LoadWorker, which waits on this object's monitor until it is non-empty.
     */
    static final Queue<LoadTask> loadQueue = new LinkedList<>();
    static final Set<String> pendingKeys = new HashSet<>();

    static {
        sizeOptions.inJustDecodeBounds = true;
        new LoadWorker().start();
    }

    public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        try {
            // Eviction runs before the lookup, even when the lookup then hits. Once ten keys are
            // held, the next call drops the least recently used one before adding its own.
            if (cacheKeys.size() >= maxCacheSize) {
                evictOldest();
            }
            bitmap = getCachedBitmap(path, reqWidth, reqHeight);
            // A recycled bitmap counts as a miss and is decoded again; remove followed by addFirst
            // keeps each key in cacheKeys once.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = decodeScaled(path, reqWidth, reqHeight);
                final String cacheKey = buildCacheKey(path, reqWidth, reqHeight);
                synchronized (lock) {
                    bitmapCache.put(cacheKey, bitmap);
                    cacheKeys.remove(cacheKey);
                    cacheKeys.addFirst(cacheKey);
                }
            }
        } catch (OutOfMemoryError e) {
            synchronized (lock) {
                if (!cacheKeys.isEmpty()) {
                    evictOldest();
                }
            }
            System.out.println(maxCacheSize);
            bitmap = decodeScaled(path, reqWidth, reqHeight);
        }
        return bitmap;
    }

    public static ImageSize getImageSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return EMPTY_SIZE;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // sizeOptions has inJustDecodeBounds set, so only the dimensions are read, not the
            // pixels.
            synchronized (sizeOptions) {
                BitmapFactory.decodeStream(is, null, sizeOptions);
                return new ImageSize(sizeOptions.outWidth, sizeOptions.outHeight);
            }
        } catch (FileNotFoundException e) {
        } finally {
            closeQuietly(is);
        }
        return EMPTY_SIZE;
    }

    private static Bitmap getCachedBitmap(String path, int reqWidth, int reqHeight) {
        final String cacheKey = buildCacheKey(path, reqWidth, reqHeight);

        synchronized (lock) {
            final Bitmap bmp = bitmapCache.get(cacheKey);
            // move a hit to the front so the least recently used key stays last
            if (bmp != null && cacheKeys.remove(cacheKey)) {
                cacheKeys.addFirst(cacheKey);
            }
            return bmp;
        }
    }

    /**
     * Callers must make sure cacheKeys is non-empty, since removeLast throws on an empty list. A
     * key built from a null or empty path has length zero and leaves the map untouched.
     */
    private static void evictOldest() {
        synchronized (lock) {
            final String imgUrl = cacheKeys.removeLast();
            if (imgUrl.length() > 0) {
                Bitmap bmp = bitmapCache.remove(imgUrl);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * Example: "/a.jpg", 200, 100 gives "/a.jpg_200_100", so one file requested at two sizes gets
     * two cache entries.
     */
    static String buildCacheKey(String path, int reqWidth, int reqHeight) {
        if (path == null || path.length() == 0) {
            return "";
        }
        return path + "_" + reqWidth + "_" + reqHeight;
    }

    /**
     * reqWidth and reqHeight must be non-zero, since they are divisors. Returns null when the file
     * is missing, its size is unknown or it cannot be decoded.
     */
    static Bitmap decodeScaled(String path, int reqWidth, int reqHeight) {
        File file = new File(path);
        Matrix matrix = new Matrix();
        matrix.setRotate(ImageUtils.getImageRotation(path));
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                // getImageSize reads the file through its own stream, so this one is still at the
                // start for the real decode.
                fis = new FileInputStream(file);
                ImageSize imgSize = getImageSize(path);
                if (!imgSize.equals(EMPTY_SIZE)) {
                    // Each axis uses integer division, and the larger ratio wins. Example: a
                    // 4000x3000 image requested at 1000x1000 gives max(4, 3) = 4, about 1000x750.
                    // A smaller image gives 0, which BitmapFactory treats as 1.
                    int scale = Math.max(imgSize.getWidth() / reqWidth, imgSize.getHeight() / reqHeight);
                    Bitmap src;
                    synchronized (decodeOptions) {
                        decodeOptions.inSampleSize = scale;
                        src = BitmapFactory.decodeStream(fis, null, decodeOptions);
                        if (src == null) {
                            return null;
                        }
                        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fis);
            }
        }
        return null;
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
