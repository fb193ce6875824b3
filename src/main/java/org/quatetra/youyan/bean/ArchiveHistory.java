/*
 * Holds one change in the remaining check or training count, read through getters only; nothing in
 * the class assigns its fields.
 */
package org.quatetra.youyan.bean;

/**
 * 检查/训练次数的一条变动记录
 */
public class ArchiveHistory {
    //订单号
    private String orderId;
    //数量, 负数为消耗
    private int amount;
    //0 自己, 1 购买, 2 代付, 3 赠送
    private int payType;
    /**
     * Kept as text; nothing here parses it.
     */
    private String date;

    public String getOrderId() {
        return orderId;
    }

    public int getAmount() {
        return amount;
    }

    public int getPayType() {
        return payType;
    }

    public String getDate() {
        return date;
    }

    /**
     * Lists all four fields for logging, with the two strings in quotes.
     */
    @Override
    public String toString() {
        return "ArchiveHistory{" +
                "orderId='" + orderId + '\'' +
                ", amount=" + amount +
                ", payType=" + payType +
                ", date='" + date + '\'' +
                '}';
    }
}
