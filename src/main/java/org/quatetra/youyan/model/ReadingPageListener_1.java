package org.quatetra.youyan.model;

/**
 * 阅读训练逻辑的监听器
 *
 * 1、通知全部阅读训练完成
 * 2、通知点击位置
 * 3、通知选中的目录索引
 *
 */

public interface ReadingPageListener_1
{
    /**
     * 全部训练完成
     */
    public void contentAllTrainingFinish();

    /**
     * 点击回调
     */
    public void clickPos(int pos);


    /**
     * 改变目录的信息
     * @param index
     */
    public void changeLevelIndex(int index);
}
