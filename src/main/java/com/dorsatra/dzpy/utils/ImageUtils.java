package com.dorsatra.dzpy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dorsatra.dzpy.app.AppConfig;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Images of the app: showing them (through the image loader set up by PinApplication), keeping
 * them on the device, and uploading them to the Qiniu storage the app's images live in.
 * <p>
 * Stored images are Qiniu keys; imageBaseUrl + key is the image's URL. Both the storage's upload
 * host and imageBaseUrl follow the server switch: with AppConfig.environment "local" uploads go
 * to http://&lt;AppConfig.serverMode&gt;/qiniu and files are read from
 * http://&lt;AppConfig.serverMode&gt;/qiniu/&lt;key&gt;; otherwise the Qiniu SDK's own hosts and the
 * production image domain are used. The upload token comes from the server's cloud function
 * qiniuUploadToken. An upload's answer is the storage's JSON, whose "key" the callers keep.
 */
public class ImageUtils {

    private static final String PRODUCTION_IMAGE_BASE_URL = "http://images.pharmacy.example/";

    /**
     * Prefix that turns a stored key into its URL, ending with "/". Follows the server switch; it
     * is brought up to date by every call of this class.
     */
    public static String imageBaseUrl = currentImageBaseUrl();

    private static UploadManager uploadManager;
    private static String uploadManagerHost;

    // ---- showing images ----

    /**
     * Shows a stored image: a key (the base URL is put in front) or a full URL. cache keeps the
     * bitmap in the memory and disk caches.
     */
    public static void displayStoredImage(String keyOrUrl, ImageView imageView, boolean cache) {
        show(toDisplayUri(keyOrUrl), imageView, options(cache, 0), null);
    }

    /** Shows an image by its full URL. */
    public static void displayImage(String url, ImageView imageView, boolean cache) {
        show(url, imageView, options(cache, 0), null);
    }

    /** As displayStoredImage, with drawable placeholder shown while loading, for no URL and on failure. */
    public static void displayImageWithPlaceholder(String keyOrUrl, ImageView imageView, int placeholder) {
        show(toDisplayUri(keyOrUrl), imageView, options(true, placeholder), null);
    }

    /** As displayStoredImage, reporting the load to listener. */
    public static void displayImageWithListener(String keyOrUrl, ImageView imageView, ImageLoadingListener listener) {
        show(toDisplayUri(keyOrUrl), imageView, options(true, 0), listener);
    }

    /** As displayImageWithPlaceholder, through the caller's loader. */
    public static void displayImageWithLoader(ImageLoader loader, String keyOrUrl, ImageView imageView, int placeholder) {
        loader.displayImage(toDisplayUri(keyOrUrl), imageView, options(true, placeholder));
    }

    /**
     * Shows an image by a URI the loader reads as it is ("file://…", "drawable://…", "http://…"),
     * without the base URL.
     */
    public static void displayRawImage(String uri, ImageView imageView, boolean cache) {
        show(uri, imageView, options(cache, 0), null);
    }

    /** Shows a file of the device by its path (a URI or a stored key is also accepted). */
    public static void displayLocalImage(ImageView imageView, String path, boolean cache) {
        show(toDisplayUri(path), imageView, options(cache, 0), null);
    }

    public static void displayLocalImage(String path, ImageView imageView, boolean cache) {
        displayLocalImage(imageView, path, cache);
    }

    /** The URL of a stored key; full URLs and empty strings are returned as they are. */
    public static String toFullUrl(String keyOrUrl) {
        String base = currentImageBaseUrl();
        if (TextUtils.isEmpty(keyOrUrl) || keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
            return keyOrUrl;
        }
        return base + keyOrUrl;
    }

    /**
     * What the loader is given: a URI as it is, a device path as a file URI, anything else as a
     * stored key.
     */
    private static String toDisplayUri(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.contains("://")) {
            return s;
        }
        if (s.startsWith("/")) {
            return "file://" + s;
        }
        return toFullUrl(s);
    }

    private static DisplayImageOptions options(boolean cache, int placeholder) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (placeholder != 0) {
            builder.showImageOnLoading(placeholder)
                    .showImageForEmptyUri(placeholder)
                    .showImageOnFail(placeholder);
        }
        return builder.build();
    }

    private static void show(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    // ---- images on the device ----

    /**
     * Adds an image file to the device's gallery. Returns false when it could not be added.
     */
    public static boolean insertImageToGallery(Context context, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String uri;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (Exception e) {
            LogUtils.logError("ImageUtils", "gallery insert failed: " + e);
            return false;
        }
        // Lets the media scanner pick the file up in its own folder too.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return uri != null;
    }

    /**
     * Writes a bitmap as a PNG to &lt;external storage&gt;/&lt;package&gt;/file/&lt;millis&gt;.png. Returns
     * the file, or null when there was no bitmap or it could not be written.
     */
    public static File saveBitmapAsPng(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = appDir(context, "file");
        if (dir == null) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100) ? file : null;
    }

    /**
     * The image picked from the gallery (data's Uri, or a "data" bitmap), scaled down to the
     * screen, turned upright and written to out (PNG when its name ends with .png, else JPEG).
     * Returns out, or null when nothing could be read or written.
     */
    public static File compressPickedImage(Context context, Intent data, File out) {
        if (data == null || out == null) {
            return null;
        }
        Bitmap bitmap = null;
        Uri uri = data.getData();
        if (uri != null) {
            String path = getPathFromUri(context, uri);
            if (path != null) {
                bitmap = decodeForScreen(context, path);
            }
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getParcelableExtra("data");
        }
        if (bitmap == null) {
            return null;
        }
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean png = out.getName().toLowerCase().endsWith(".png");
        return writeBitmap(bitmap, out, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80)
                ? out : null;
    }

    /**
     * A drawable saved as a PNG file, for sharing (the share dialog takes a file path). The file
     * is &lt;external storage&gt;/&lt;package&gt;/share/&lt;resource name&gt;.png and is written once.
     * Returns its path, or null when it could not be made.
     */
    public static String saveShareImage(Context context, int drawableId) {
        File dir = appDir(context, "share");
        if (dir == null) {
            return null;
        }
        String name;
        try {
            name = context.getResources().getResourceEntryName(drawableId);
        } catch (Exception e) {
            name = String.valueOf(drawableId);
        }
        File file = new File(dir, name + ".png");
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (bitmap == null) {
            return null;
        }
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100) ? file.getAbsolutePath() : null;
    }

    /** How many degrees the photo at path must be turned to stand upright (from its EXIF data). */
    public static int getImageRotation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The file path of a picked image: a file Uri's path, the media store's path of a content Uri,
     * or else a copy of the content in the app's cache. Null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            // Providers without a DATA column: the content is copied below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.logError("ImageUtils", "cannot read " + uri + ": " + e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Decodes the image at path no larger than needed for the screen, turned upright. */
    private static Bitmap decodeForScreen(Context context, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (maxSide > 0 && side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        int degrees = getImageRotation(path);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static File appDir(Context context, String name) {
        File dir = new File(StorageUtil.getExternalStoragePath() + "/" + context.getPackageName() + "/" + name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // No external storage: the app's own files folder.
            dir = new File(context.getFilesDir(), name);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
        }
        return dir;
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LogUtils.logError("ImageUtils", "cannot write " + file + ": " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- uploads ----

    /** Uploads a file; handler gets the storage's answer on the main thread. */
    public static void uploadFile(Context context, File file, UpCompletionHandler handler) {
        upload(file, handler, null);
    }

    /** As uploadFile, reporting the share sent (0..1) to progressHandler. */
    public static void uploadFileWithProgress(Context context, File file, UpCompletionHandler handler,
                                              UpProgressHandler progressHandler) {
        upload(file, handler, progressHandler);
    }

    /**
     * Uploads one file of a batch and returns once handler has been given the answer (on the main
     * thread), so it must be called from a worker thread. The batch latch belongs to the caller,
     * whose handler counts it down.
     */
    public static void uploadFileAndWait(Context context, File file, final UpCompletionHandler handler,
                                         CountDownLatch batch) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("uploadFileAndWait blocks: call it from a worker thread");
        }
        final CountDownLatch done = new CountDownLatch(1);
        upload(file, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    handler.complete(key, info, response);
                } finally {
                    done.countDown();
                }
            }
        }, null);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void upload(final File file, final UpCompletionHandler handler, UpProgressHandler progressHandler) {
        final UploadOptions options = progressHandler == null ? null
                : new UploadOptions(null, null, false, progressHandler, null);
        // The server signs the upload token and keeps the storage's key pair. Without a token the
        // upload manager gives handler its own failure.
        ParseCloud.callFunctionInBackground("qiniuUploadToken", new HashMap<String, Object>(), new FunctionCallback<String>() {
            @Override
            public void done(String token, ParseException e) {
                uploadManager().put(file, newKey(file), e == null ? token : null, handler, options);
            }
        });
    }

    /** A new key for a file: a random name with the file's extension. */
    private static String newKey(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && dot < name.length() - 1 ? name.substring(dot).toLowerCase() : "";
        return UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /** The upload manager for the server chosen now (made again when the switch changed). */
    private static synchronized UploadManager uploadManager() {
        boolean local = "local".equals(AppConfig.environment);
        String host = local ? AppConfig.serverMode + "/qiniu" : "";
        if (uploadManager == null || !host.equals(uploadManagerHost)) {
            if (local) {
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{host}))
                        .useHttps(false)
                        // Every file goes up in one form post, which the local host takes.
                        .putThreshhold(Integer.MAX_VALUE)
                        .build();
                uploadManager = new UploadManager(config);
            } else {
                uploadManager = new UploadManager();
            }
            uploadManagerHost = host;
        }
        currentImageBaseUrl();
        return uploadManager;
    }

    private static String currentImageBaseUrl() {
        String base = "local".equals(AppConfig.environment)
                ? "http://" + AppConfig.serverMode + "/qiniu/"
                : PRODUCTION_IMAGE_BASE_URL;
        imageBaseUrl = base;
        return base;
    }
}
