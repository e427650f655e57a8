package com.alvilor.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.ToastUtil;

import com.alvilor.ui.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面: shows the camera preview and decodes each preview frame with zxing. On the first hit
 * it returns RESULT_OK with the decoded text under the extra "result" and finishes. The camera is
 * opened in onResume and released in onPause; without a camera the page just stays open.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";

    /** Frame size used when the camera gives none (no camera, or its parameters fail). */
    public static final int DEFAULT_PREVIEW_WIDTH = 640;
    public static final int DEFAULT_PREVIEW_HEIGHT = 480;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface = false;
    private boolean decoded = false;

    /** Size of the frames onPreviewFrame receives; updated from the camera once it is open. */
    private int previewWidth = DEFAULT_PREVIEW_WIDTH;
    private int previewHeight = DEFAULT_PREVIEW_HEIGHT;

    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tipView = new TextView(this);
        tipView.setText("将条码放入取景框内, 即可自动扫描");
        tipView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(tipView, tipParams);
        setContentView(root);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    /**
     * Opens the back camera and starts the preview once the surface exists. Any failure (no
     * camera, permission refused, camera in use) leaves camera null.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                ToastUtil.showShortToast(this, "未找到可用的相机");
                return;
            }
            // The page is portrait only, the camera sensor is landscape.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null && size.width > 0 && size.height > 0) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
            startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed: " + e);
            releaseCamera();
            ToastUtil.showShortToast(this, "相机打开失败, 请检查相机权限");
        }
    }

    private void startPreview() {
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(parameters);
                }
            } catch (Exception e) {
                // Focus mode is optional; the preview keeps running without it.
                Log.w(TAG, "focus mode not set: " + e);
            }
        } catch (Exception e) {
            Log.e(TAG, "start preview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
            Log.w(TAG, "stop preview failed: " + e);
        }
        try {
            camera.release();
        } catch (Exception e) {
            Log.w(TAG, "release camera failed: " + e);
        }
        camera = null;
    }

    /**
     * Decodes one preview frame (NV21: the first width * height bytes are the luminance). The
     * size comes from the camera's preview size, or the defaults when there is no camera.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (decoded || data == null) {
            return;
        }
        int width = previewWidth;
        int height = previewHeight;
        if (frameCamera != null) {
            try {
                Camera.Size size = frameCamera.getParameters().getPreviewSize();
                if (size != null && size.width > 0 && size.height > 0) {
                    width = size.width;
                    height = size.height;
                }
            } catch (Exception e) {
                // keep the size known so far
            }
        }
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }

        Result result = decode(data, width, height);
        if (result == null) {
            // A barcode held upright in the portrait page lies across the landscape frame.
            result = decode(rotate90(data, width, height), height, width);
        }
        if (result == null || result.getText() == null || result.getText().isEmpty()) {
            return;
        }

        decoded = true;
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    private Result decode(byte[] luminance, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    luminance, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "decode failed: " + e);
            return null;
        } finally {
            reader.reset();
        }
    }

    /** Turns the luminance plane of a width x height frame a quarter clockwise. */
    private static byte[] rotate90(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
