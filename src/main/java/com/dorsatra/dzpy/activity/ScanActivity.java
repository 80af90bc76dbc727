/*
 * Scans a barcode or QR code with the camera and routes the decoded text. Opening the camera needs
 * the preview surface: onResume opens it at once if the surface already exists, or else registers
 * for surfaceCreated. onPause stops the decode handler and closes the camera driver, and the next
 * onResume reopens them. handleDecode gives beep and vibration feedback, shows a loading dialog
 * and hands the text to lookupCode. There, a fixed product URL prefix queries "OPProduct", a
 * launch with type 500 returns the text with result code 400, and anything else is looked up as a
 * drug barcode in "PYDrug".
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.PermissionChecker;
import com.dorsatra.dzpy.utils.UiHelper;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.parse.ParseQuery;

import java.io.IOException;
import java.util.Vector;

public class ScanActivity extends TranslucentActivity implements
        SurfaceHolder.Callback {
    /**
     * Requested once per screen instance while denied.
     */
    static final String[] cameraPermissions = {"android.permission.CAMERA"};
    /**
     * Without this flag, every onResume after a denial would ask again, and the permission dialog
     * itself pauses and resumes the activity.
     */
    private boolean permissionRequested;

    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Cleared in surfaceDestroyed, so the next onResume waits for surfaceCreated instead of
     * opening the camera on a surface that is gone.
     */
    private boolean hasSurface;
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    Dialog progressDialog;
    private final MediaPlayer.OnCompletionListener beepListener = new ScanSoundCompletionListener(  this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // Must run before CameraManager.get() is used in initCamera and onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        findViewById(R.id.back_button).setOnClickListener(new ScanBackListener(this));

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Needed for camera preview only on very old Android releases; later releases set the
            // type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are reset on each resume and passed to CaptureActivityHandler when it is next
        // created.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes turn it off, while
        // vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;

        PermissionChecker checker = new PermissionChecker(getApplication());
        if (!permissionRequested && checker.hasDeniedPermission(cameraPermissions)) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(ScanActivity.this, cameraPermissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the request code used in onResume; only the first result is checked because just
        // one permission is requested.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("应用正常运行需要这些权限!");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera driver closes, and set to null so
        // initCamera builds a new one after the next open.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        // A loading dialog still showing when the activity is destroyed would leak its window, so
        // it is dismissed here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void handleDecode(com.google.zxing.Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultInfo = obj.getText();
        // Empty text ends the scan with a toast; any other text shows a loading dialog before the
        // lookup starts.
        if (resultInfo.equals("")) {
            Toast.makeText(ScanActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            progressDialog = UiHelper.getInstance().createLoadingDialog(this);
            progressDialog.show();
            lookupCode(resultInfo);
        }
    }

    private void lookupCode(String resultInfo) {
        if (resultInfo.startsWith("http://store.example/product/")) {
            // Strips the prefix so only the object ID after it is left to match.
            String productObjectId = resultInfo.replace("http://store.example/product/", "");
            ParseQuery query = new ParseQuery("OPProduct");
            query.include("type");
            query.whereEqualTo("objectId", productObjectId);
            query.findInBackground(new ScanProductQueryCallback(this));
        } else if (this.getIntent().getIntExtra("type", 0) == 500) {
            Intent intent = new Intent();
            intent.putExtra("qrcode", resultInfo);
            this.setResult(400, intent);
            this.finish();
        } else {
            ParseQuery query = new ParseQuery("PYDrug");
            query.whereEqualTo("barCodes", resultInfo);
            // getFirstInBackground asks for at most one matching drug, and the callback also
            // receives the scanned text.
            query.getFirstInBackground(new ScanDrugQueryCallback(this, resultInfo));
        }
    }

    /**
     * If the camera fails to open (IOException, or a RuntimeException such as a camera in use or a
     * missing permission), it returns early and leaves captureHandler null, so no decoding runs
     * until a later resume succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(ScanActivity.this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps the camera from opening twice when onResume has already opened it on an
        // existing surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        // Null while the camera is closed or failed to open.
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A single 200-millisecond vibration.
            vibrator.vibrate(200L);
        }
    }
}
