/*
 * Maps a camera preview size to a focal constant and uses it to turn an on-image distance into an
 * estimated distance; RESOLUTIONS is the table openCamera matches preview sizes against.
 */
package org.quatetra.youyan.engine.opencv.measure;

import android.hardware.Camera;
import android.util.Log;

/**
 * 焦距参数校准器
 */
public class FocalCalculator {
    private static final String TAG = "Resolution";
    public static int[][] RESOLUTIONS = {
            {800, 480},
    };

    /**
     * 根据成像距离估算实际距离
     * @param imgDistance 成像距离
     * @param size 分辨率
     * @return 测量距离
     */
    public static int estimateDistance(int imgDistance, Camera.Size size){
        // Integer arithmetic, focal * 25 / imgDistance: a 640 x 480 size with imgDistance 50 gives
        // 31 * 25 / 50 = 15, and an imgDistance of 0 throws ArithmeticException.
        int distance;
        //计算距离
        distance = (FocalCalculator.focalLength(size) * 25)
                / imgDistance;
        Log.d("devuser-measue", "focal: "+focalLength(size)+",imagingDistance: "+imgDistance
                + " dis: "+distance);
        return distance;
    }

    /**
     * 返回分辨率对应的焦距
     * @param size 分辨率
     */
    public static int focalLength(Camera.Size size){
        return focalLengthFor(size);
    }

    public static int focalLengthFor(Camera.Size size){
        // Checks run in order and the first match wins; width 1920 or 768 matches at any height,
        // so 800 x 600 gives 36, and any size not listed gives 1.
        int focal = 1;
        if(size.width == 1920){
            focal = 88;
        } else if(size.width == 1440 && size.height == 1080){
            focal = 66;
        }else if(size.width == 1280 && size.height == 720){
            focal = 37;
        }else if(size.width == 960 && size.height == 540){
            focal = 42;
        }else if(size.width == 864 && size.height == 480){
            focal = 38;
        }else if(size.width == 800 && size.height == 480){
            focal = 33;
        }else if((size.width == 800 && size.height == 600) ||
                size.width == 768){
            focal = 36;
        }else if(size.width == 720 && size.height == 480){
            focal = 32;
        }else if(size.width == 640 && size.height == 480){
            focal = 31;
        }
        return focal;
    }
}
