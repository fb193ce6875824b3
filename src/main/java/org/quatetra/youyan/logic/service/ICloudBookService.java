package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.response.CallBackBlock;

public interface ICloudBookService {

    /**
     * @todo 下载云端的训练方案
     * @param bookId  方案ID
     * @param planId  训练内容ID
     * @param callBackBlock 回调结果
     */
    void downTrainContent(String bookId, String planId, final CallBackBlock<Boolean> callBackBlock);
}
