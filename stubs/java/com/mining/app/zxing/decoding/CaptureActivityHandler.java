/*
 * Local stand-in for the zxing camera-capture classes (package com.mining.app.zxing): the
 * handler that runs decoding for the capture activity. Each frame from CameraManager (the image
 * the setting zxing.scan.image names, see CameraManager) is decoded with zxing core's
 * MultiFormatReader, limited to decodeFormats when given and reading text in characterSet when
 * given; a frame where the code is not found is read once more as a clean, unrotated code
 * (zxing's PURE_BARCODE), which is what a generated image usually is and what zxing's detector
 * sometimes misses in one. The first code found goes to the activity's public handleDecode(Result, Bitmap), with
 * the frame; a frame without one is retried a second later, as a camera keeps scanning. The
 * activity is any Activity that declares handleDecode(Result, Bitmap): it is looked up by name,
 * because the capture activity is the app's own class. Decoding runs on the main looper, posted
 * from the constructor, so the result arrives after the caller has returned.
 * quitSynchronously() stops it.
 */
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final long RETRY_DELAY_MS = 1000L;

    private final Activity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final MultiFormatReader pureReader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, new Vector<BarcodeFormat>(decodeFormats));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        Map<DecodeHintType, Object> pureHints = new EnumMap<DecodeHintType, Object>(hints);
        pureHints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        pureReader.setHints(pureHints);
        sendEmptyMessage(MSG_DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != MSG_DECODE || !running) {
            return;
        }
        CameraManager camera = CameraManager.get();
        Bitmap frame = camera == null ? null : camera.takeFrame();
        Result result = frame == null ? null : decode(frame);
        if (result == null) {
            sendEmptyMessageDelayed(MSG_DECODE, RETRY_DELAY_MS);
            return;
        }
        running = false;
        deliver(result, frame);
    }

    /** Stops decoding; no result is delivered after this returns. */
    public void quitSynchronously() {
        running = false;
        removeMessages(MSG_DECODE);
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result = decode(reader, image);
        return result != null ? result : decode(pureReader, image);
    }

    private static Result decode(MultiFormatReader with, BinaryBitmap image) {
        try {
            return with.decodeWithState(image);
        } catch (ReaderException e) {
            return null;
        } finally {
            with.reset();
        }
    }

    private void deliver(Result result, Bitmap frame) {
        Method handleDecode;
        try {
            handleDecode = activity.getClass().getMethod("handleDecode", Result.class, Bitmap.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(activity.getClass().getName()
                    + " declares no public handleDecode(Result, Bitmap)", e);
        }
        try {
            handleDecode.invoke(activity, result, frame);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
