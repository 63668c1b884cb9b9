/*
 * Runs the camera through the activity lifecycle: onResume opens it and sets the frame callback,
 * and onPause releases it. The preview starts only when both the camera and the surface exist,
 * whichever of onResume and surfaceCreated comes second. Frames arrive in onPreviewFrame, which
 * wraps the luminance plane for zxing and returns on a miss so that the next frame is tried. The
 * first accepted code ends the activity with the result.
 */
package cn.valririo.www.modules.common;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import cn.valririo.www.R;

/**
 * The QR scanner. It shows the camera preview and decodes each preview frame with zxing until
 * one holds a QR code, then closes with result 98765 and the code's text in extra "code".
 * With extra "onlyInStore" (the in-store scan) only a code that carries an in-store address
 * ("&addr=") is taken; another is refused with a toast and scanning goes on. Back closes it with
 * no result, which callers treat as "no code".
 */
public class ActivityCaptureNew extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    private SurfaceView previewView;
    private TextView backView;
    private Camera camera;
    private boolean surfaceReady;
    private boolean onlyInStore;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_capture_new);
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        backView = (TextView) findViewById(R.id.capture_back);
    }

    @Override
    protected void initData() {
        onlyInStore = getIntent().getBooleanExtra("onlyInStore", false);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened in every onResume and released in every onPause, so the camera is held only while
        // the screen is in front.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // The surface may already exist when returning from a pause; surfaceCreated then does not
        // fire again, so the preview starts here.
        if (surfaceReady) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Remembered so a later onResume can start the preview without waiting for this callback.
        surfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /** A preview frame (NV21: the luminance plane comes first). */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is the crop (left 0, top 0, full width and height) and is not mirrored;
        // only the first width times height bytes are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        String code;
        try {
            code = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code in this frame, so it returns and waits for the next one.
            return;
        } finally {
            // Runs after every attempt, hit or miss, so no reader state carries from one frame
            // into the next.
            reader.reset();
        }
        // A plain substring test on the decoded text. Frames keep arriving, so a refused code
        // shows the toast again for every frame that still holds it.
        if (onlyInStore && !code.contains("&addr=")) {
            showToast(getString(R.string.misc_scan_not_in_store));
            return;
        }
        Intent resultData = new Intent();
        resultData.putExtra("code", code);
        // The result code 98765 is used instead of RESULT_OK, so callers must compare against that
        // value.
        setResult(98765, resultData);
        closeActivity(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_back) {
            closeActivity(0);
        }
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
    }
}
