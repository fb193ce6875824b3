/*
 * Maps each state to its stored integer; getValue gives the number written into records.
 */
package org.quatetra.youyan.bean;

/**
 * TrainRecord.is_not_finish 的值: 0 已完成, 1 未完成
 */
public enum FinishType {
    Finish(0),
    Unfinish(1);

    private int value;

    FinishType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
