/*
 * Local stand-in for the zxing camera-capture classes (package com.mining.app.zxing): the camera
 * driver. A camera is a device and there is none here; what it would see is an image file that
 * a setting names, the JVM system property
 *
 *   zxing.scan.image   path of a PNG/JPEG/BMP/GIF/WebP image holding a barcode or QR code
 *
 * openDriver() fails (IOException) when the property is unset or names no readable file, as a
 * missing or busy camera does; each frame is the image read again, so a changed file is seen at
 * the next frame. CaptureActivityHandler decodes the frames.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {

    public static final String PROPERTY_SCAN_IMAGE = "zxing.scan.image";

    private static CameraManager cameraManager;

    private File source;

    private CameraManager() {
    }

    /** Makes the one CameraManager; later calls keep the first. */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** "Opens the camera": checks that the setting names a readable image file. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(PROPERTY_SCAN_IMAGE);
        if (path == null || path.trim().isEmpty()) {
            throw new IOException("no camera: set the system property " + PROPERTY_SCAN_IMAGE);
        }
        File file = new File(path.trim());
        if (!file.isFile() || !file.canRead()) {
            throw new IOException("no camera: cannot read " + file);
        }
        source = file;
    }

    public void closeDriver() {
        source = null;
    }

    /** The next frame: the image file decoded, or null when the driver is closed or it can't be read. */
    public Bitmap takeFrame() {
        File file = source;
        if (file == null) {
            return null;
        }
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
