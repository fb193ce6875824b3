/*
 * Runs a camera barcode scanner that returns the decoded text to the caller. The camera is opened
 * once the preview surface exists, and decoding is handed to a CaptureHandler. hasSurface records
 * whether the surface is alive, so the camera starts either from onResume (surface kept while
 * paused) or from surfaceCreated. onPause stops the handler and closes the camera driver each
 * time. A decoded result beeps, vibrates and finishes with result code 100, and the hint text
 * depends on the age taken from AppConstants.birthday.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.thirdparty.zxing2.camera.CameraManager;
import org.quatetra.youyan.thirdparty.zxing2.decoding.CaptureHandler;
import org.quatetra.youyan.thirdparty.zxing2.decoding.InactivityTimer;
import org.quatetra.youyan.thirdparty.zxing2.view.ViewfinderView;
import org.quatetra.youyan.util.DateUtils;

/**
 * 扫一扫
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private CaptureHandler decodeHandler;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private Button btnCancelScan, btCancel, goShop;
    private ViewfinderView viewfinderView;
    private TextView tvHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        btnCancelScan = (Button) findViewById(R.id.btn_cancel_scan);
        btCancel = (Button) findViewById(R.id.bt_cancel);
        //开处快捷方式
        goShop = (Button) findViewById(R.id.go_shop);
        tvHint = (TextView) findViewById(R.id.tv_hint);

        // A missing or non-"yyyy-MM-dd" birthday is caught and leaves age at 0, which selects the
        // under-40 hint. An age of exactly 40 selects the 40-and-over hint.
        int age = 0;
        try {
            age = DateUtils.getAge(new SimpleDateFormat("yyyy-MM-dd").parse(AppConstants.birthday).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHint.setText(age >= 40 ? getString(R.string.tool_hint_40year_up) : getString(R.string.tool_hint_40year_down));

        // Stays false until surfaceCreated, so the first onResume only registers the callback and
        // does not open the camera yet.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity 在 paused 时但不会 stopped，因此 surface 仍旧存在；
            // surfaceCreated() 不会调用，必须在这里初始化相机
            initCamera(surfaceHolder);
        } else {
            // 重置 callback，等待 surfaceCreated() 来初始化相机
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are handed to CaptureHandler as null, and this screen assigns them no other value.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Sound plays only in normal ringer mode; silent and vibrate modes turn the beep off,
        // while vibration stays on.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        // Both buttons finish without calling setResult, so the caller receives RESULT_CANCELED.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //开始快捷有方式
        goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is nulled so initCamera creates a fresh one after the next resume. The
        // camera driver is released on every pause.
        if (decodeHandler != null) {
            decodeHandler.stop();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer and the media player live until destroy, so they survive pause and resume
        // cycles.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 处理扫描结果
     * 
     * @param result
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Resets the inactivity timer and signals the scan before checking the text. An empty text
        // shows a toast and keeps the screen open.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        if (resultString.equals("")) {
            Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The key is String's simple name, "String", so callers read the result extra under
            // that key and check for result code 100.
            String loginCode = String.class.getSimpleName();
            intent.putExtra(loginCode, resultString);
            this.setResult(100, intent);
            finish();
        }
    }

    /**
     * If opening the camera throws, a toast is shown and no handler is created, so nothing is
     * decoded until a later resume succeeds. An existing handler is kept rather than replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Toast.makeText(CaptureActivity.this, "Camera unavailable!", Toast.LENGTH_SHORT).show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(CaptureActivity.this, "Camera unavailable!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused or after the camera failed to open.
     */
    public Handler getHandler() {
        return decodeHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * 初始化声音
     */
    private void initBeepSound() {
        // Prepared once per activity; an IOException leaves mediaPlayer null, so
        // playBeepAndVibrate skips the sound. The asset descriptor is closed right after
        // setDataSource, and the volume is set to 0.1 on both channels.
        if (playBeep && mediaPlayer == null) {
            // 这样让音乐的音量控制键控制媒体音量
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 当播放完毕之后恢复到初始化状态
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();

            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 播放声音
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibrates for 200 ms, which needs the VIBRATE permission.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Rewinds after each play, so the next start() plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
