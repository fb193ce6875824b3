package org.quatetra.youyan.util;

import org.quatetra.youyan.bean.ShowContent;

/**
 * 训练页: 把显示的内容与字号进度转给设置的 ProgressListener
 */
public interface ShowContentListener {
    void setProgressListener(ProgressListener listener);

    void forwardContent(ShowContent content);

    void forwardProgress(int currentLevel, int zhengLevel, int fuLevel, float textSize);
}
