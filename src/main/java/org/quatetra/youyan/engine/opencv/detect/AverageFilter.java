/*
 * Collects integer readings into a fixed window and, when one more value arrives after the window
 * is full, reports whether every reading in it stayed within threshold of the first. Collection
 * then restarts with that value, and average() gives the integer mean of the current slots.
 */
package org.quatetra.youyan.engine.opencv.detect;

public class AverageFilter {
    private int index; //当前数组下标
    private int[] window; //窗口存放数据
    private int windowSize = 2; //窗口大小
    private int threshold = 10; //变化阀值
    private long lastTimestamp; //最后一次有效数据的时间戳

    /**
     * 均值滤波器
     * @param windowSize 滤波大小
     * @param threshold 测量值变化阀值
     */
    public AverageFilter(int windowSize, int threshold) {
        // Starting at -1 makes the first add write slot 0; arguments of zero or below keep the
        // defaults 2 and 10.
        index = -1;
        lastTimestamp = 0;
        if(windowSize > 0){
            this.windowSize = windowSize;
        }
        if(threshold > 0){
            this.threshold = threshold;
        }
        window = new int[this.windowSize];
    }

    /**
     * 数据追加
     * @param i 需要追加的数据
     * @return 是否取值
     */
    public boolean add(int i){
        //当前的位置后移
        index++;

        // With windowSize 2, the first two calls return false; the third checks those two and
        // starts a new window holding itself and -1, and the fifth checks again.
        boolean val ;
        //依次存入数据直到达到窗口位置
        if(index < windowSize){
            window[index] = i;
            val = false;
        }else{
            //进行稳定性检测
            val = isStable();
            //记下本次时间戳
            lastTimestamp = System.currentTimeMillis();
            //清空数据
            reset();
            //回到开头，准备下一个窗口的数据收集
            index = 0;
            //当前值存入数据的第一位
            window[0] = i;
        }
        return val;
    }

    public long getLastTimestamp(){
        return lastTimestamp;
    }

    /**
     * 窗口均值
     */
    public int average(){
        int sum = 0;
        for(int i=0; i<window.length; i++){
            sum += window[i];
        }
        // Every slot counts, including -1 left by a reset; only a positive sum is divided,
        // truncating, so 10 and 13 give 11.
        return sum > 0 ? sum/window.length : sum;
    }

    /**
     * 窗口稳定性检测
     * @return 是否稳定
     */
    private boolean isStable(){
        boolean val = false;
        //稳定条件，存在初始值不为-1，
        int pos = window[0];
        // A -1 first slot means an empty window, which is not stable; otherwise each value must
        // differ from the first by less than threshold, so with 10, 100 and 109 pass but 100 and
        // 110 fail.
        if(pos != -1){
            for(int i=0; i<windowSize; i++){
                //差值落在设置的波动范围内
                val = (i == 0 || val) && Math.abs(window[i] - pos) < threshold;
            }
        }
        return val;
    }

    /**
     * 数据清零
     */
    private void reset(){
        for(int i=0; i<windowSize; i++){
            window[i] = -1;
        }
    }
}
