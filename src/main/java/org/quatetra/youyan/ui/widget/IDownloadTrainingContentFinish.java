package org.quatetra.youyan.ui.widget;

/**
 * 下载训练内容完成的接口
 */

public interface IDownloadTrainingContentFinish {

    /**
     * 下载完毕
     */
    void downloadTrainingContentfinish();
}
