package org.quatetra.youyan.http.response;

import java.util.List;

import org.quatetra.youyan.http.model.CommonResult;

/**
 * 回调类型，用户处理一些耗时操作（IO，网络，cpu等）
 *
 * 处理 List<T> 基础数据，例如：
 *  int
 *  String
 *  Boolean
 *  ....
 */
public interface CallBackListBlock<T> extends ICallBack<T> {
    /**
     * 调用一次，在后台创建任务后
     */
    abstract public void onPostExecute(CommonResult result, List<T> content);
}
