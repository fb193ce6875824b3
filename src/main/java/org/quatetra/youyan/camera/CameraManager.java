package org.quatetra.youyan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it.
 *
 */
public final class CameraManager {

    /**
     * Created only by initialize; getInstance returns null before that.
     */
    private static CameraManager instance;

    static final int sdkVersion;

    static {
        // This fallback is above every real API level, so one-shot preview is chosen if reading
        // SDK_INT fails.
        int sdkInt = 10000;
        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (NumberFormatException nfe) {
            // Just to be safe
        }
        sdkVersion = sdkInt;
    }

    private final CameraConfigManager configManager;
    private final PreviewFrameHandler previewCallback;
    private final AutoFocusCallbackHandler autoFocusCallback;
    private final boolean useOneShotPreview;
    private Camera.Parameters parameters;

    private Camera camera;
    private boolean initialized;
    private boolean previewing;

    /**
     * Initializes this static object with the Context of the calling Activity.
     *
     * @param context The Activity which wants to use the camera.
     */
    public static void initialize(Context context) {
        // Only the first context is kept; later calls do nothing.
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    /**
     * Gets the CameraManager singleton instance.
     *
     * @return A reference to the CameraManager singleton.
     */
    public static CameraManager getInstance() {
        return instance;
    }

    private CameraManager(Context context) {
        this.configManager = new CameraConfigManager(context);
        // One-shot preview is used above API level 3 (CUPCAKE). Otherwise a continuous callback is
        // registered, and stopPreview must remove it.
        useOneShotPreview = sdkVersion > Build.VERSION_CODES.CUPCAKE;
        previewCallback = new PreviewFrameHandler(configManager, useOneShotPreview);
        autoFocusCallback = new AutoFocusCallbackHandler();
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param holder The surface object which the camera will draw preview frames into.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // This does nothing if the camera is already open, and the new holder is then ignored.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when there is no back-facing camera. That case is reported
            // as IOException.
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);

            // Reading the camera's capabilities happens once per instance. Parameters are
            // reapplied on every open because each open yields a new Camera object.
            if (!initialized) {
                initialized = true;
                configManager.initFromCamera(camera);
            }
            configManager.applyParameters(camera);
            CameraHelper.onCameraOpened();
        }
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    /**
     * Closes the camera driver if still in use.
     */
    public void closeDriver() {
        if (camera != null) {

            // This runs before release, while the camera object is still usable.
            CameraHelper.onCameraClosing();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public void startPreview() {
        // The previewing flag makes repeated starts no-ops.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            // Only the continuous callback stays registered; a one-shot callback removes itself
            // after one frame.
            if (!useOneShotPreview) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // The handlers are cleared so late frame or focus callbacks send no messages.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Requests preview frames for the handler supplied.
     *
     * @param handler The handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Requests made while not previewing are dropped silently, and no message ever arrives.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // A one-shot callback delivers a single frame, so each further frame needs another
            // call.
            if (useOneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     *
     * @param handler The Handler to notify when the autofocus completes.
     * @param message The message to deliver.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            // The handler must be set before autoFocus, since the callback can arrive at any time
            // after.
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * This does nothing while the driver is closed.
     */
    public void turnOnTorch() {
        if (camera != null) {
            // Current parameters are read fresh, so the settings applied at open are kept.
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    public void turnOffTorch() {
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}
