package org.quatetra.youyan.http.response;

/**
 * 回调类型，用户处理一些耗时操作（IO，网络，cpu等）
 *
 * 处理基础数据，例如：
 *  int
 *  String
 *  Boolean
 *  ....
 */
public interface CallBackBlock<T> extends ICallBack<T> {

}
