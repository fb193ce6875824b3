/*
 * Sends a tool-level update request for a user and reports the outcome to a CallBackBlock typed to
 * Code. The request carries tk and lv as form parameters and goes out through HttpClient as GET
 * with the application context. The listener decodes the response on success and otherwise reports
 * failure with null data.
 */
package org.quatetra.youyan.logic.service.impl;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.IToolService;
import org.quatetra.youyan.model.Code;

public class ToolServiceImpl extends BaseService implements IToolService {



    @Override
    public void uptToolLevel(String tk, String lv, final CallBackBlock<Code> block) {
        // Http 请求
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.1:9090/api/user/extra/uptToolLevel";

        // LinkedHashMap keeps tk before lv; both are passed as strings exactly as the caller
        // supplied them.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tk", tk);
        params.put("lv", lv);
        request.bodyParameter = params;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {

                // Only RESULT_CODE_SUCCESS leads to decoding. Any other code produces a new
                // failure result with null, and the incoming result is not forwarded.
                if(result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
                    // The response is decoded with a new plain Gson instance into Code, rather
                    // than through GsonParser as the social services do.
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), new Gson().fromJson(resultData, Code.class));
                }else{
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }
        };

        // Sent as GET; the parameters in bodyParameter are handed to HttpClient.get as they are.
        HttpClient.get(request, AppConfig.appContext);
    }
}
