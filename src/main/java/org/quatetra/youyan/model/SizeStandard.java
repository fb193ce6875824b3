/*
 * Builds a table mapping reading sizes in mm to scores, starting at (1.0, 0). The size rises by
 * 0.1 per entry, and the score step depends on the range the size is in.
 */
package org.quatetra.youyan.model;

import java.util.ArrayList;

/**
 * 阅读字号标准
 */
public class SizeStandard
{
    /**
     * Tolerance added to each loop bound so that float error in k, which grows by 0.1f at a time,
     * cannot end a loop one step early. It is public, static and not final, so changing it changes
     * the list length for every caller.
     */
    public static float pianyi = 0.001f;

    public float mmSize = 0f;
    public int score = 0;

     public SizeStandard(float mmSize, int score)
     {
         this.mmSize = mmSize;
         this.score = score;
     }

     public static ArrayList<SizeStandard> getAll()
     {
         ArrayList<SizeStandard> lst = new ArrayList<SizeStandard>();
         float k = 1f;
         int scoreadd = 0;
         lst.add(new SizeStandard(1f, 0));

         // Trace: k goes 1.1, 1.2, 1.3, 1.4, 1.5 with scores 4 to 20; the second loop runs to 4.0
         // with score 70 (25 steps of 2); the third runs to 5.0 with score 100 (10 steps of 3);
         // giving 41 entries in total.
         while (k <= 1.4 + pianyi)
         {
             k += 0.1f;
             scoreadd += 4;
             SizeStandard item = new SizeStandard(k, scoreadd);
             lst.add(item);
         }

         while (k <= 3.9 + pianyi)
         {
             k += 0.1f;
             scoreadd += 2;
             SizeStandard item = new SizeStandard(k, scoreadd);
             lst.add(item);
         }

         while (k <= 4.9 + pianyi)
         {
             k += 0.1f;
             scoreadd += 3;
             SizeStandard item = new SizeStandard(k, scoreadd);
             lst.add(item);
         }
         return lst;
     }

}
