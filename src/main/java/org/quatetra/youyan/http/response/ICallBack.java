/*
 * Declares a three-stage callback: a start hook, a result hook carrying a CommonResult plus typed
 * content, and a cancel hook.
 */
package org.quatetra.youyan.http.response;

import org.quatetra.youyan.http.model.CommonResult;

public interface ICallBack<T> {
    /**
     * 调用一次，在前台执行
     */
    abstract public void onPreExecute();
    /**
     * 调用一次，在后台创建任务后
     */
    abstract public void onPostExecute(CommonResult result, T content);
    /**
     * 调用一次，在后台派遣任务时取消
     */
    abstract public void onCancelled();
}
