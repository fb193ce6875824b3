/*
 * Turns a raw response string into content for service callbacks. The CallBackBlock path parses
 * only when the result code is success and picks a Gson setup from the target class's superclass.
 * On any parse exception it rewrites the CommonResult to failure, with the stack trace as the
 * description, before calling back.
 */
package org.quatetra.youyan.logic.service;

import com.activeandroid.Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.parser.impl.GsonParser;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.http.response.CallBackListBlock;
import org.quatetra.youyan.http.response.CallBackMapBlock;
import org.quatetra.youyan.util.ClassExclusionStrategy;
import org.quatetra.youyan.util.ExceptionUtils;

public class BaseService implements IService {

    /**
     * Always calls block.onPostExecute exactly once; the content is null when the code was not
     * success or when parsing threw.
     */
    @Override
    public void analyzeDataWithResult(CommonResult result, String responseString, Class type,final CallBackBlock block) {
        Object object = null;
        if(result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
            try {
                // Compares only the simple names of the direct superclass, so any class extending
                // a type named Model takes this branch; a type with no superclass, such as an
                // interface, yields null here, and the resulting exception is caught below as a
                // failure.
                if(type.getSuperclass().getSimpleName().equals(Model.class.getSimpleName())) {
                    object =  new GsonParser().parser(responseString, type, new ClassExclusionStrategy(null, Model.class));
                } else {
                    object = new GsonParser().parser(responseString, type);
                }
            } catch (Exception e) {
                // Overwrites the incoming success code, so the callback sees failure with the
                // stack trace text as its description.
                result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                result.setResultDesc(ExceptionUtils.getStackTraceString(e));
            }
        }
        block.onPostExecute(result, object);
    }

    @Override
    public void analyzePicWithResult(CommonResult result, String responseString, Class type, CallBackBlock block) {

    }

    @Override
    public void analyzeDataWithResult(CommonResult result, String responseString, Class type, CallBackListBlock block) {
        try {
            // Parses into a generic List<Object>; only a thrown exception changes the result,
            // marking it as failure.
            new Gson().fromJson(responseString, new TypeToken<List<Object>>() {}.getType());
        } catch (Exception e) {
            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
            result.setResultDesc(ExceptionUtils.getStackTraceString(e));
        }
    }

    @Override
    public void analyzeDataWithResult(CommonResult result, String responseString, Class type, CallBackMapBlock block) {

    }

}
