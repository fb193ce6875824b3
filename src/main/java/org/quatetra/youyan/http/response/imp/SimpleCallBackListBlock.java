/*
 * Gives CallBackListBlock empty defaults; unlike SimpleCallBackBlock, nothing here calls
 * onPreExecute when an instance is created.
 */
package org.quatetra.youyan.http.response.imp;

import java.util.List;

import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackListBlock;

/**
 * 回调类型，用户处理一些耗时操作（IO，网络，cpu等）
 *
 * 处理 List<T> 基础数据，例如：
 *  int
 *  String
 *  Boolean
 *  ....
 */
public class SimpleCallBackListBlock<T> implements CallBackListBlock<T> {

    @Override
    public void onPostExecute(CommonResult result, List<T> content) {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onCancelled() {

    }

    /**
     * Single-item form inherited from ICallBack; list results arrive through the List overload
     * above, and both forms must exist.
     */
    @Override
    public void onPostExecute(CommonResult result, T content) {

    }
}
