package org.quatetra.youyan.camera;

import org.quatetra.youyan.util.Logger;

/**
 * Hooks CameraManager calls right after the driver opens and right before it is released.
 */
final class CameraHelper {

    private static final String TAG = CameraHelper.class.getSimpleName();

    private CameraHelper() {
    }

    static void onCameraOpened() {
        Logger.debug(TAG, "camera opened");
    }

    static void onCameraClosing() {
        Logger.debug(TAG, "camera closing");
    }
}
