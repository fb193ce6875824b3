/*
 * Caches screen size and density from the default display and converts dp and design units to
 * pixels. init must run with a non-null Context before any conversion; until then density and
 * dpWidth are 0 and the results are 0.
 */
package org.ixsario.ptr.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static int dpWidth; // screen width in dp
    public static int dpHeight;
    
    public static void init(Context ctx){
        if (ctx == null){
            return ;
        }
        
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        
        dpWidth = (int)(screenWidth/metrics.density);
        dpHeight = (int)(screenHeight/metrics.density);
    }
    
    public static int dpToPx(float dp){
        // Adds 0.5 before truncating so the result rounds: 11 dp at density 1.5 is 16.5, plus 0.5
        // gives 17.
        return (int) (dp * density + 0.5f);
    }

    public static int designToPx(float pxInDesignScale){
        // Design values assume a 320 dp wide screen and scale with width: 16 on a 360 dp screen
        // becomes 18 dp before dpToPx.
        if (dpWidth != 320){
            pxInDesignScale = pxInDesignScale * dpWidth / 320f;
        }
        return dpToPx(pxInDesignScale);
    }

    public static void setPaddingDp(View view, float dpLeft, float dpTop, float dpRight, float dpBottom) {
        // Horizontal padding scales with screen width; vertical padding is plain dp.
        view.setPadding(designToPx(dpLeft), dpToPx(dpTop), designToPx(dpRight), dpToPx(dpBottom));
    }
}
