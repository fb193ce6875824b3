/*
 * Read-only pair of total and remaining counts that nothing in the class assigns.
 */
package org.quatetra.youyan.bean;

/**
 * 购买的检查/训练次数: 总数和剩余
 */
public class BuyCount {
    private int total;
    private int left;

    public int getTotal() {
        return total;
    }

    public int getLeft() {
        return left;
    }
}
