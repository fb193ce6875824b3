/*
 * Samples a value in fixed-size windows and reports whether a completed window was stable.
 * pushValue fills the buffer. The push after it is full runs isStable on that window, stamps
 * getTimeMillis, clears the slots to -1 and starts the next window with the new value. With size
 * 2, the third push returns the verdict on the first two.
 */
package org.quatetra.youyan.common.modules.opencv.model;

public class Status {

    private int MAX_BUFFER_SIZE = 2;
    private int DEVIATION = 10;
    private int position = -1;
    private long timeMillis = 0;

    private int[] buffer;

    /**
     * Non-positive arguments keep the defaults of 2 slots and deviation 10.
     */
    public Status(int maxBufferSize, int deviation) {
        if (maxBufferSize > 0) {
            MAX_BUFFER_SIZE = maxBufferSize;
        }

        if (deviation > 0) {
            DEVIATION = deviation;
        }

        buffer = new int[MAX_BUFFER_SIZE];
    }

    public boolean pushValue(int value) {
        position++;
        boolean result=false;
        if (position < MAX_BUFFER_SIZE) {
            buffer[position] = value;
        } else {
            result=isStable();
            timeMillis=System.currentTimeMillis();
            reset();
            position = 0;
            buffer[0] = value;
        }
        return result;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * 获取缓存元素的平均值
     * @return 平均值
     */
    public int getAverageValue() {
        int sum = 0;
        for (int i = 0; i < buffer.length; i++) {
            sum=sum+buffer[i];
        }
        // Slots still at -1 are included in the sum; the division runs only for a positive sum.
        if (sum > 0) {
            return sum / buffer.length;
        }
        return sum;
    }

    /**
     * 比较两个值中相差是否非常小，如果是，则返回 true，否则 false。
     * @return result 布尔类型。
     */
    private boolean isStable() {
        boolean result = false;
        int first = buffer[0];
        if (first == -1) {
            return false;
        }
        for (int i = 0; i < MAX_BUFFER_SIZE; i++) {
            // Every slot must differ from the first by strictly less than DEVIATION: with 10,
            // values 100 and 109 pass, while 100 and 110 fail.
            result = Math.abs(buffer[i] - first) < DEVIATION;
            if (!result) {
                return false;
            }
        }
        return result;
    }

    //重置缓存数组，全部初始化为 -1
    private void reset() {
        for (int i = 0; i < MAX_BUFFER_SIZE; i++) {
            buffer[i] = -1;
        }
    }
}
