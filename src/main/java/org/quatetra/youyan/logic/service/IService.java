/*
 * Declares how a response string becomes content for each callback kind; the overload is chosen by
 * the callback's static type at the call site.
 */
package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.http.response.CallBackListBlock;
import org.quatetra.youyan.http.response.CallBackMapBlock;

public interface IService<T> {

    void analyzeDataWithResult(CommonResult result, String responseString, Class type,final CallBackBlock<T> block);

    void analyzePicWithResult(CommonResult result, String responseString, Class type,final CallBackBlock<T> block);

    void analyzeDataWithResult(CommonResult result, String responseString, Class type,final CallBackListBlock<T> block);

    /**
     * The Map form is not tied to T, because CallBackMapBlock is not generic.
     */
    void analyzeDataWithResult(CommonResult result, String responseString, Class type,final CallBackMapBlock block);
}
