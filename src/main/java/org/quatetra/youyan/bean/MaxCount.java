/*
 * Mutable holder for six maximum values, covering left, right and both, each split into A and B.
 * Every value starts at 50 and keeps that value until its setter is called. Getters and setters
 * read and write the fields directly, and toString reports all six in a fixed order.
 */
package org.quatetra.youyan.bean;

/**
 * @描述 从服务器缓存的各项最大值
 */
public class MaxCount
{
    /**
     * 最大值\
     */
    private int leftAMax = 50;
    /**
     * Same default of 50 as leftAMax; each of the six is independent, so setting one leaves the
     * others at their current values.
     */
    private int leftBMax = 50;
    private int rightAMax = 50;
    private int rightBMax = 50;
    private int bothAMax = 50;
    private int bothBMax = 50;

    /**
     * No setter checks its input. Zero or negative values are stored and returned as they
     * are.
     */
    public int getLeftAMax()
    {
        return leftAMax;
    }

    /**
     * Overwrites the value with no bounds check, as do the other five setters below.
     */
    public void setLeftAMax(int leftAMax)
    {
        this.leftAMax = leftAMax;
    }

    public int getLeftBMax()
    {
        return leftBMax;
    }

    public void setLeftBMax(int leftBMax)
    {
        this.leftBMax = leftBMax;
    }

    public int getRightAMax()
    {
        return rightAMax;
    }

    public void setRightAMax(int rightAMax)
    {
        this.rightAMax = rightAMax;
    }

    public int getRightBMax()
    {
        return rightBMax;
    }

    public void setRightBMax(int rightBMax)
    {
        this.rightBMax = rightBMax;
    }

    public int getBothAMax()
    {
        return bothAMax;
    }

    public void setBothAMax(int bothAMax)
    {
        this.bothAMax = bothAMax;
    }

    public int getBothBMax()
    {
        return bothBMax;
    }

    public void setBothBMax(int bothBMax)
    {
        this.bothBMax = bothBMax;
    }

    @Override
    public String toString()
    {
        // A fresh instance prints MaxCount{leftAMax=50, leftBMax=50, rightAMax=50, rightBMax=50,
        // bothAMax=50, bothBMax=50}.
        return "MaxCount{" +
                "leftAMax=" + leftAMax +
                ", leftBMax=" + leftBMax +
                ", rightAMax=" + rightAMax +
                ", rightBMax=" + rightBMax +
                ", bothAMax=" + bothAMax +
                ", bothBMax=" + bothBMax +
                '}';
    }
}
