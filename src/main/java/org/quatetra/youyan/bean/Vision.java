/*
 * Walks a fixed table of twelve rows with a single cursor that starts before the first row. next
 * and last move the cursor and return column 0. getCurrentFontValue returns column 0 and
 * getCurrentVision returns column 1, and both first step onto row 0 if nothing has been read yet.
 */
package org.quatetra.youyan.bean;

/**
 * 视力表功能类，记录当前视力
 *
 */
public class Vision {
    private int position = -1;
    private float size[][] = new float[][]{{0.97f, 1.5f}, {1.21f, 1.2f}, {1.46f, 1.0f},
            {1.62f, 0.9f}, {1.825f, 0.8f}, {2.08f, 0.7f}, {2.43f, 0.6f}
            , {2.92f, 0.5f}, {3.65f, 0.4f}, {4.86f, 0.3f}, {7.3f, 0.2f}, {14.6f, 0.1f}};

    /**
     * 是否有下一个数组
     */
    public boolean hasNext() {
        if (position < size.length - 1) {
            return true;
        }
        return false;
    }

    public boolean hasLast() {
        if (position > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取下个数组数据
     */
    public float next() {
        return size[++position][0];
    }

    public float last() {
        return size[--position][0];
    }

    public float getCurrentVision() {
        // Example: right after construction or reset, this advances to row 0 and returns 1.5, and
        // a later next then returns 1.21 from row 1.
        if (position == -1) {
            next();
        }
        return size[position][1];
    }

    public float getCurrentFontValue() {
        if (position == -1) {
            next();
        }
        return size[position][0];
    }

    public void reset() {
        position = -1;
    }
}
