package org.quatetra.youyan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards one preview frame to a Handler: what is the message id, arg1 and arg2 the camera
 * resolution, obj the frame bytes. The handler is cleared after one use, so setHandler must
 * precede each frame request.
 */
final class PreviewFrameHandler implements Camera.PreviewCallback {

    private final CameraConfigManager configManager;
    private final boolean useOneShotPreview;
    private Handler handler;
    private int messageId;

    PreviewFrameHandler(CameraConfigManager configManager, boolean useOneShotPreview) {
        this.configManager = configManager;
        this.useOneShotPreview = useOneShotPreview;
    }

    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.getCameraResolution();
        // A continuous callback is removed after each frame, so frames come only on request.
        if (!useOneShotPreview) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, resolution.x, resolution.y, data);
            message.sendToTarget();
            handler = null;
        }
    }
}
