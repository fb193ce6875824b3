package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.response.CallBackBlock;

public interface ICloudBookService {

    /**
     * @todo 下载云端的训练方案
     * @param tk  凭证
     * @param contentId  训练内容ID
     * @param callBackBlock 回调结果
     */
    void downTrainContent(String tk, String contentId, final CallBackBlock<Boolean> callBackBlock);
}
