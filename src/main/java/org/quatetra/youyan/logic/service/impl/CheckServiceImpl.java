/*
 * Uploads a vision or eyesight check result for the current user and hands the server's reply to a
 * callback as a CheckResult. Each upload method looks up the stored User whose ID equals
 * UserSession.userId. It then puts that user's tk and the Gson-serialized request, wrapped in a
 * one-element JSON array, into a body map and posts it with HttpClient. When the reply arrives,
 * the listener passes it to analyzeDataWithResult, inherited from BaseService, together with the
 * caller's callback.
 */
package org.quatetra.youyan.logic.service.impl;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.ICheckService;
import org.quatetra.youyan.bean.CheckResult;
import org.quatetra.youyan.bean.StrengthCheckRequest;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.bean.VisionCheckRequest;

public class CheckServiceImpl extends BaseService implements ICheckService {

    private final static String TAG = "CheckServiceImpl";

    @Override
    public void vision_uploadresult(VisionCheckRequest request, final CallBackBlock<CheckResult> cb) {
        // The session's user must already be saved locally, because user.tk is read right after
        // this query.
        User user = new Select().from(User.class).where("ID=?", UserSession.userId).executeSingle();

        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:9090/api/check/vision/uploadResult?";
        // LinkedHashMap keeps the parameters in insertion order: tk first, then json.
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("tk", user.tk);

        // Gson turns the request into one JSON object, and the brackets make it a single-element
        // array, so {"x":1} is sent as [{"x":1}].
        String json = "[" + new Gson().toJson(request) + "]";
        parameters.put("json", json);

        req.bodyParameter = parameters;

        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String jsonString) {
                analyzeDataWithResult(commonResult, jsonString, CheckResult.class, cb);
            }
        };
        HttpClient.post(req, AppConfig.appContext);
    }

    @Override
    public void eyesight_uploadresult(StrengthCheckRequest request, final CallBackBlock<CheckResult> cb) {
        User user = new Select().from(User.class).where("ID=?", UserSession.userId).executeSingle();

        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:9090/api/check/eyesight/uploadResult";
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("tk", user.tk);

        String json = "[" + new Gson().toJson(request) + "]";
        parameters.put("json", json);

        req.bodyParameter = parameters;

        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String jsonString) {
                analyzeDataWithResult(commonResult, jsonString, CheckResult.class, cb);
            }
        };
        HttpClient.post(req, AppConfig.appContext);
    }

    @Override
    public String showResultChart(String tk, String resultJson, CallBackBlock<String> cb) {
        return null;
    }
}
