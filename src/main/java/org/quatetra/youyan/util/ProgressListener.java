/*
 * Callbacks that receive the shown content, its levels and text size.
 */
package org.quatetra.youyan.util;

import org.quatetra.youyan.bean.ShowContent;

/**
 * 接收另一训练页的内容与字号进度
 */
public interface ProgressListener {
    void onShowContent(ShowContent content);

    void onProgress(int currentLevel, int zhengLevel, int fuLevel, float textSize);
}
