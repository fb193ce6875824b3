package org.quatetra.youyan;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.quatetra.youyan.camera.CameraManager;

/**
 * Shows the camera preview in surfaceView (set by the subclass in onCreate) and decodes QR codes
 * from its frames with zxing. The frame is read in portrait: width is the camera's y resolution.
 * Subclasses set the scan area with setFrame* in onSurfaceReady and get the text in onScanResult.
 * When the camera cannot be opened, onPreviewReady is called instead and no scan runs.
 */
public abstract class BaseScanActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final int MSG_DECODE = 1;
    private static final int MSG_AUTO_FOCUS = 2;
    private static final long VIBRATE_DURATION = 200L;

    protected SurfaceView surfaceView;

    private boolean hasSurface;
    private boolean vibrate;
    private boolean playBeep;
    private MediaPlayer mediaPlayer;
    private int frameLeft;
    private int frameTop;
    private int frameWidth;
    private int frameHeight;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_FOCUS) {
                CameraManager.getInstance().requestAutoFocus(this, MSG_AUTO_FOCUS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainHandler.removeCallbacksAndMessages(null);
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        decodeThread.quit();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.getInstance().openDriver(holder);
        } catch (Exception e) {
            // No camera, or no permission to use it.
            e.printStackTrace();
            onPreviewReady();
            return;
        }
        onSurfaceReady(holder);
        CameraManager.getInstance().startPreview();
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
        CameraManager.getInstance().requestAutoFocus(mainHandler, MSG_AUTO_FOCUS);
    }

    /**
     * Runs on the decode thread: turns the frame upright, crops it to the frame set by the
     * subclass and decodes it; a frame without a code asks for the next one.
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int uprightWidth = height;
        int uprightHeight = width;
        int left = Math.max(0, Math.min(frameLeft, uprightWidth - 1));
        int top = Math.max(0, Math.min(frameTop, uprightHeight - 1));
        int cropWidth = frameWidth > 0 ? Math.min(frameWidth, uprightWidth - left) : uprightWidth - left;
        int cropHeight = frameHeight > 0 ? Math.min(frameHeight, uprightHeight - top) : uprightHeight - top;
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight,
                    left, top, cropWidth, cropHeight, false);
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // No code in this frame.
        }
        if (result == null) {
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
            return;
        }
        final String text = result.getText();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                playBeepAndVibrate();
                onScanResult(text);
            }
        });
    }

    private void playBeepAndVibrate() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (playBeep && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, R.raw.beep);
            }
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setFrameLeft(int frameLeft) {
        this.frameLeft = frameLeft;
    }

    public void setFrameTop(int frameTop) {
        this.frameTop = frameTop;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    /**
     * The camera is open: the surface has its size, so the scan frame can be set.
     */
    public abstract void onSurfaceReady(SurfaceHolder holder);

    /**
     * The decoded text of a scanned code.
     */
    public abstract void onScanResult(String resultString);

    /**
     * The camera could not be opened, so there is no preview to scan.
     */
    public abstract void onPreviewReady();
}
