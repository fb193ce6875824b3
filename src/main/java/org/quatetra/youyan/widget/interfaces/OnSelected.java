/*
 * Callback that receives the item a chart has just selected.
 */
package org.quatetra.youyan.widget.interfaces;

/**
 * 图标选择监听
 */
public interface OnSelected<T> {
    void onSelect(T selected);
}
