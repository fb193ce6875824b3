/*
 * Supplies a fixed preview size for specific devices, matched on Build.MANUFACTURER and
 * Build.MODEL.
 */
package org.quatetra.youyan.engine.opencv.measure;

import android.hardware.Camera;
import android.os.Build;

public class DeviceResolution {

    //实际分辨率
    public static int[][] SUPPORTED_SIZES = {
            {800, 480},
    };

    private final String brand = "Xiaomi";
    private final String model = "MI 3";
    private final String alternateModel = "HM NOTE 1S";

    /**
     * 根据机型进行分辨率的适配
     */
    public Camera.Size normalizeSize(Camera.Size size){
        // Writes 640 x 480 into the given size when the manufacturer equals the brand literal and
        // the model equals either model field; any other device gets -1 for both, which openCamera
        // reads as no fixed size, and the same object is returned.
        String model = android.os.Build.MODEL;
        String brand = android.os.Build.MANUFACTURER;
        //有具体机型就按机型处理
        if(brand.equals("Xiaomi")){
            if(model.equals(this.model)){
                size.width = 640;
                size.height = 480;
            }else{
                if(model.equals(this.alternateModel)){
                    size.width = 640;
                    size.height = 480;
                }else{
                    size.width = -1;
                    size.height = -1;
                }
            }
        }else{
            size.width = -1;
            size.height = -1;
        }
        return size;
    }
}
