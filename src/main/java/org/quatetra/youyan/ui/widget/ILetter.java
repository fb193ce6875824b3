package org.quatetra.youyan.ui.widget;

/**
 * Contract for a text view that shows and steps through rows.
 */
public interface ILetter {
    /**
     * 设置源内容
     *
     * @param srcContent
     */
    void setSrcContent(String srcContent);

    /**
     * 文字大小（毫米）
     *
     * @param mmSize
     */
    void setMmSize(float mmSize);

    /**
     * 下一行
     */
    void nextRow();

    /**
     * 从第一行开始
     */
    void resetRow();
}
