/*
 * Sets the shown text, with an optional draw listener, and its size in millimetres.
 */
package org.quatetra.youyan.ui.widget.readview;

/**
 * 设置文本大小（mm单位）
 */
public interface IReadLetter {
    void setText(String text, ReadLetterView.OnDrawCompleteListener listener);

    void setText(String text);

    void setMmSize(float mm);

}
