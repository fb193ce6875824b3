/*
 * Relays a camera auto-focus result to the Handler registered most recently, as a message that
 * carries the success flag and is delivered after a fixed delay.
 */
package org.quatetra.youyan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusCallbackHandler.class.getSimpleName();

    private static final long DELAY_MILLIS = 1500L;

    private Handler handler;
    private int messageId;

    /**
     * CameraManager.stopPreview passes null here, which turns the next callback into a log line
     * only.
     */
    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, Boolean.valueOf(success));
            // Deliver the focus result after DELAY_MILLIS milliseconds; the handler is used only once.
            handler.sendMessageDelayed(message, DELAY_MILLIS);
            // Cleared so that a later callback without a fresh setHandler is logged and dropped
            // instead of sending again.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }

}
