/*
 * Receives an ObservableScrollView's new and previous horizontal and vertical scroll offsets.
 */
package org.quatetra.youyan.ui.widget;

/**
 * 自定义监听滑动的Listener
 */
public interface ScrollViewListener {

    public void onScrollChanged(ObservableScrollView scrollView,
                                int x, int y, int oldx, int oldy);

}
