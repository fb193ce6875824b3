/*
 * Overrides a camera size by device: adapterModel writes into the passed Camera.Size and returns
 * that same object, setting 640x480 for two listed Xiaomi models and -1x-1 for every other device.
 */
package org.quatetra.youyan.common.modules.opencv.utils;

import android.hardware.Camera;
import android.os.Build;

/**
 * 手机模型推测图像宽高
 */
public class ModelHelper {

    private final String MANUFACTURER_XIAOMI = "Xiaomi";
    private final String MODEL_MI3 = "MI 3";
    private final String MODEL_MI_NOTE_1S = "HM NOTE 1S";

    public static int[][] PRIORITY = { {800,480} };

    public ModelHelper() {
    }

    public Camera.Size  adapterModel(Camera.Size size) {
        String model = Build.MODEL;

        // Manufacturer and model strings are compared exactly, including case and spacing.
        if (Build.MANUFACTURER.equals(MANUFACTURER_XIAOMI)) {
            if (model.equals(MODEL_MI3)) {
                size.width = 640;
                size.height = 480;
            } else if (model.equals(MODEL_MI_NOTE_1S)) {
                size.width = 640;
                size.height = 480;
            } else {
                size.width = -1;
                size.height = -1;
            }
        } else {
            size.width = -1;
            size.height = -1;
        }
        return size;
    }

}
