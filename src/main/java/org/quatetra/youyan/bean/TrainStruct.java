/*
 * Decides font-size changes from a fixed-length window of int values. push stores values until the
 * buffer is full; the next push sorts the full buffer and returns REDUCE if its largest value is
 * at most 5, ENLARGE if every value is at least 10, and UNCHANGED otherwise. It then zeroes the
 * buffer and keeps the triggering value as the first entry of the next window. With length n the
 * decision comes on push n+1, and the pushed value itself takes no part in that decision.
 */
package org.quatetra.youyan.bean;

import android.util.Log;

public class TrainStruct {
    private static final String TAG="TrainStruct";
    public static final int ENLARGE = 1;
    public static final int REDUCE = -1;
    public static final int UNCHANGED = 0;
    private final int ENLARGE_VALUE = 10;
    private final int REDUCE_VALUE = 5;
    /**
     * The constructor length sets the window size; with length 0 the first push reads buffer[-1]
     * and throws ArrayIndexOutOfBoundsException.
     */
    private int[] buffer = null;
    private int position = 0;

    public TrainStruct(int length) {
        buffer = new int[length];
    }

    //缓冲区满后排序比较: 全部不小于10时增大字号, 最大值不大于5时缩小, 否则不变
    public int push(int values){
        log("push: position = "+position +" ,values= "+ values );
        boolean enlarge=true;
        if (position > (buffer.length - 1)) {
            sort();
            // For example, with length 3 holding 12, 15 and 11, the maximum 15 is above 5 and none
            // is below 10, so ENLARGE; with 3, 12 and 20 the 3 is below 10, so UNCHANGED.
            if(buffer[buffer.length-1]>REDUCE_VALUE){//最大值和5比较

                for(int i=buffer.length-1;i>-1;i--){
                    if(buffer[i]<ENLARGE_VALUE){//循环至第一个小于10的
                        enlarge=false;
                        break;//enlarge为false,出去
                    }else {
                        continue;
                    }
                }

            }else {//最大值不大于5
                clean();
                buffer[0] = values;
                position = 1;
                log("字体缩小");
                log("push: position = " + 0 + " ,values= " + buffer[0]);
                return REDUCE;
            }
            //enlarge 在循环完后为true
            clean();
            buffer[0]=values;
            position=1;
            log("push: position = "+0 +" ,values= "+ buffer[0] );
            log("开始比较,字体"+( enlarge?"增大一号!":"保持不变!" ) );
            if(enlarge){
                return ENLARGE;
            }else{
                return UNCHANGED;
            }
        } else {
            buffer[position] = values;
            ++position;
            return UNCHANGED;
        }
    }

    /**
     * Sorts ascending in place with a bubble sort, logging the buffer before and after, so the
     * largest value ends at the last index, which push reads.
     */
    private void sort(){
        printIntArray();
        //冒泡排序
        for(int i=0;i<buffer.length-1;i++){
            for(int j=0;j<buffer.length-i-1;j++){
                if(buffer[j]>buffer[j+1]){
                    int temp=buffer[j];
                    buffer[j]=buffer[j+1];
                    buffer[j+1]=temp;
                }
            }
        }
        printIntArray();
    }

    /**
     * Zeroes every slot but leaves position unchanged; push resets position itself after clearing.
     */
    public void clean() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    private void log(String str) {
        Log.d(TAG,System.currentTimeMillis()+" / "+ str);
    }

    private void printIntArray() {
        for (int i = 0; i < buffer.length; i++) {
            log("----> "+i + " , " + buffer[i]);
        }
    }
}
