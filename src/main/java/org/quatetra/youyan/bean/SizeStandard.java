/*
 * Builds a size-to-score table in 0.1 steps from size 1.0 with score 0: each step adds 4 up to
 * 1.5, 2 up to 4.0 and 3 up to 5.0, which gives 20, 70 and 100 at those sizes.
 */
package org.quatetra.youyan.bean;

import java.util.ArrayList;

public class SizeStandard {
    public float mmSize=0;
    public int score=0;
    public SizeStandard(float size, int a){
        mmSize=size;
        score=a;
    }
    static public float pianyi=0.001f;//浮点累加时与边界比较的容差
    public static ArrayList<SizeStandard>getAll(){
        ArrayList<SizeStandard>all=new ArrayList<>();
        float mmSize=1.0f;
        int a =0;
        all.add(new SizeStandard(mmSize,a));
        // Each loop adds its step after the check, so every loop ends one step past its bound;
        // pianyi keeps float drift from deciding that last step.
        while (mmSize<=(1.4+pianyi)){
            mmSize+=0.1f;
            a+=4;
            all.add(new SizeStandard(mmSize,a));
        }
        while (mmSize<=(3.9+pianyi)){
            mmSize+=0.1f;
            a+=2;
            all.add(new SizeStandard(mmSize,a));
        }
        while (mmSize<=(4.9+pianyi)){
            mmSize+=0.1f;
            a+=3;
            all.add(new SizeStandard(mmSize,a));
        }
        return all;
    }
}
