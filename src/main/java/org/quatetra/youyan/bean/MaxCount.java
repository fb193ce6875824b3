package org.quatetra.youyan.bean;

/**
 * @描述 从服务器缓存的各项最大值
 */
public class MaxCount
{
    /**
     * 最大值\
     */
    private float leftAMax = 50;
    /**
     * All six maxima default to 50, so a MaxCount that was never filled still returns 50 for each
     * one.
     */
    private float leftBMax = 50;
    private float rightAMax = 50;
    private float rightBMax = 50;
    private float bothAMax = 50;
    private float bothBMax = 50;

    /**
     * No setter checks its input. Zero, negative or NaN values are stored and returned as they
     * are.
     */
    public float getLeftAMax()
    {
        return leftAMax;
    }

    public void setLeftAMax(float leftAMax)
    {
        this.leftAMax = leftAMax;
    }

    public float getLeftBMax()
    {
        return leftBMax;
    }

    public void setLeftBMax(float leftBMax)
    {
        this.leftBMax = leftBMax;
    }

    public float getRightAMax()
    {
        return rightAMax;
    }

    public void setRightAMax(float rightAMax)
    {
        this.rightAMax = rightAMax;
    }

    public float getRightBMax()
    {
        return rightBMax;
    }

    public void setRightBMax(float rightBMax)
    {
        this.rightBMax = rightBMax;
    }

    public float getBothAMax()
    {
        return bothAMax;
    }

    public void setBothAMax(float bothAMax)
    {
        this.bothAMax = bothAMax;
    }

    public float getBothBMax()
    {
        return bothBMax;
    }

    public void setBothBMax(float bothBMax)
    {
        this.bothBMax = bothBMax;
    }

    @Override
    public String toString()
    {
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
