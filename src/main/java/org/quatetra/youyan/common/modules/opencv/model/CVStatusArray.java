/*
 * Debounces head-turn statuses: pushStatus writes each value into a two-slot ring, and equesBuffer
 * reports a direction only when both slots hold the same status other than -1, then clears the
 * ring. Status 1 maps to L and any other agreed value to R. A direction equal to the last one
 * reported returns NULL, so pushing 1 four times yields L once and then only NULL.
 */
package org.quatetra.youyan.common.modules.opencv.model;

/**
 * 头部位置状态缓冲。
 * 只有当缓冲对象都拥有相同的值时，才允许取出一个状态值。
 *
 */

public class CVStatusArray  {

    private final int MAX_BUFFER = 2;
    private int currentPosition = 0;
    /**
     * Value of the last direction returned; popAll never resets it, so repeats stay suppressed
     * across buffer clears.
     */
    private int lastTypeValue = -1;
    private int[] buffer = new int[MAX_BUFFER];

    public CVStatusArray() {
    }

    /**
     * 状态缓冲不要留n个对象缓存，只需要能判断出本次状态与上次状态。
     * @param status -1:不正常的状态
     *                1:左旋
     *                2:右旋
     */
    public CvType pushStatus(int status) {
        if (currentPosition < MAX_BUFFER) {
            buffer[currentPosition] = status;
            currentPosition++;
        } else {
            // Once full, writing wraps to slot 0, so after a mismatch the newest status is
            // compared with the one before it.
            currentPosition = 0 ;
            buffer[currentPosition] = status;
            currentPosition++;
        }
        return equesBuffer();
    }

    /**
     * 清空所有的缓存数据
     */
    public void popAll() {
        for (int i = 0; i < MAX_BUFFER; i++) {
            buffer[i] = -1;
        }
        currentPosition = 0;
    }

    //判断缓存是否满足条件，若满足条件则返回当前状态
    public CvType equesBuffer() {
        boolean result = false;
        int first = buffer[0];
        for (int i = 0; i < MAX_BUFFER; i++) {
            result = buffer[i] == first;
        }

        CvType type = null;

        if (!result || first == -1) {
            if(currentPosition > MAX_BUFFER){
                popAll();
            }
            return CvType.NULL;
        }

        popAll();

        if (first == 1) {
            type = CvType.L;
        } else {
            type = CvType.R;
        }

        if (type.getValue() == lastTypeValue) {
            return CvType.NULL;
        }

        lastTypeValue = type.getValue();

        return type;
    }

}
