/*
 * Estimates distance from the size of an imaged feature using a per-resolution focal constant.
 * getRealDistance computes focal times 25 divided by the imaged size, and adaptationGeneralPhone
 * picks the constant from the preview width and height.
 */
package org.quatetra.youyan.common.modules.opencv.utils;

import android.hardware.Camera;
import android.util.Log;

public class DistanceHelper {
    private static final String TAG="Resolution";

    /**
     * 软件自适应的分辨率，控制分辨率与调用Camera.setPreviewSize(width,height)一致
     */
    public static int[][] priority = { {800,480} };

    public static int getRealDistance(int imagingDistance, Camera.Size size ){
        // Integer division truncates: at 800x480 the focal is 33, so an imaged size of 10 gives
        // 825 / 10 = 82; an imaged size of 0 throws ArithmeticException.
        int distance = getFocal(size) * 25 / imagingDistance;
        Log.d("cv-measue", "focal: " + getFocal(size) + ",imagingDistance: " + imagingDistance + " dis: " + distance);
        return getFocal(size) * 25 / imagingDistance;
    }

    public static int getFocal(Camera.Size size) {
        return adaptationGeneralPhone(size);
    }

    public static int adaptationGeneralPhone( Camera.Size size){
        int width=size.width;
         int  focal=36;
        // First match wins; widths 1920 and 768 match whatever the height, and unlisted sizes get
        // 1.
        if(width == 1920){
            focal=88;
        }
        else if(width == 1440 && size.height == 1080){
            focal=66;

        }else if(width == 1280 && size.height == 720){
            focal=37;
        }
        else if(width == 960 && size.height == 540){
            focal=42;
        }
        else if(width == 864 && size.height == 480){
            focal=38;
        }
        else if(width == 800 && size.height == 480){
            focal=33;
        }
        else if(width == 800 && size.height == 600){
            focal=36;
        }
        else if(width == 768 ){
            focal=36;
        }
        else if(width == 720 && size.height == 480){
            focal=32;
        }
        else if(width == 640 && size.height == 480){

            focal=31;
        }
        else {
            focal=1;
        }
        return  focal;
    }


}
