package org.quatetra.youyan.http.request;

import org.quatetra.youyan.http.model.CommonResult;

/**
 * 接受网络返回的接口
 *
 */
public interface HttpRequestListener {
    /** 返回的数据*/
    public void onRequestBackListener(CommonResult result, String content);
}
