/*
 * Declares a single callback for a click on the training view.
 */
package org.quatetra.youyan.bean;

/**
 * 阅读界面监听
 */
public interface ReadingPageListener {
    void onTrainViewClick();
}
