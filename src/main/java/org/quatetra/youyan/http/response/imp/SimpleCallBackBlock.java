/*
 * Gives every CallBackBlock stage an empty default, so callers override only the stages they need.
 */
package org.quatetra.youyan.http.response.imp;

import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;

/**
 * 回调类型，用户处理一些耗时操作（IO，网络，cpu等）
 *
 * 处理基础数据，例如：
 *  int
 *  String
 *  Boolean
 *  ....
 */
public class SimpleCallBackBlock<T> implements CallBackBlock<T> {

    /**
     * Calls onPreExecute during construction, so a subclass override runs before the subclass's
     * own field initializers have run.
     */
    public SimpleCallBackBlock() {
        onPreExecute();
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onPostExecute(CommonResult result, T content) {

    }
}
