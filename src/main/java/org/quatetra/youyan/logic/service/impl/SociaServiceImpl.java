/*
 * Builds account lookup and registration requests for QQ, WeChat and Weibo sign-in, and passes
 * each outcome to a CallBackBlock. Each method fills an HttpRequest with a URL, form parameters
 * and a listener, then hands it to HttpClient with the application context. Lookups are sent as
 * GET with uid and access_token. Registrations are sent as POST, with access_token as a parameter
 * and the User serialized as the JSON body. The QQ lookup and all three registrations check the
 * result code inline, while the WeChat and Weibo lookups delegate to the inherited
 * analyzeDataWithResult.
 */
package org.quatetra.youyan.logic.service.impl;

import com.activeandroid.Model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.parser.impl.GsonParser;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.ClassExclusionStrategy;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.ISociaService;
import org.quatetra.youyan.bean.User;

public class SociaServiceImpl extends BaseService implements ISociaService {

    @Override
    public void verifyByQQ(String uid, String accessToken, final CallBackBlock<User> block) {

        // Http 请求
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.1:9090/api/AccountQQGet";

        // LinkedHashMap keeps the parameters in insertion order, uid then access_token, however
        // HttpClient goes on to encode them.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        request.bodyParameter = params;

        // The listener runs when the request returns; block is final so this anonymous class can
        // capture it.
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {
                // Only RESULT_CODE_SUCCESS counts as success. Any other code produces a new
                // failure result with null data, so the caller sees a fixed message rather than
                // the incoming result.
                if(result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
                    // On success the raw response text is parsed into a User with GsonParser and
                    // handed over together with a freshly built success result.
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), new GsonParser<User>().parser(resultData, User.class));
                }else{
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }

        };

        // Sent as GET even though the parameters sit in bodyParameter; HttpClient.get decides how
        // they are attached.
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * block is a raw CallBackBlock here, so the parsed User reaches the caller untyped.
     */
    @Override
    public void applyByQQ(User user, String accessToken, final CallBackBlock block) {

        // Http 请求
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.1:9090/api/AccountQQRegister";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", accessToken);
        request.bodyParameter = params;
        // The User becomes the JSON request body through a ClassExclusionStrategy built with null
        // and Model.class, the ActiveAndroid model base type. The access token travels separately
        // in bodyParameter.
        request.requestBody = new GsonParser<User>().toJson(user, new ClassExclusionStrategy(null, Model.class));

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {
                // Same branch as the QQ lookup: success yields a parsed User, and any other code
                // yields a failure result with null.
                if(result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), new GsonParser<User>().parser(resultData, User.class));
                }else{
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }

        };

        // Registration goes out as POST so that the JSON requestBody is sent.
        HttpClient.post(request, AppConfig.appContext);
    }

    @Override
    public void verifyByWeChat(String uid, String accessToken, final CallBackBlock<User> block) {
        // Http 请求
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.1:9090/api/AccountWeChatGet";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        request.bodyParameter = params;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {
                // Unlike the QQ lookup, this handler passes the raw result, the response text and
                // User.class to BaseService.analyzeDataWithResult to build the callback.
                analyzeDataWithResult(result, resultData, User.class, block);
            }

        };

        HttpClient.get(request, AppConfig.appContext);
    }

    @Override
    public void applyByWeChat(User user, String accessToken, final CallBackBlock block) {
        // Http 请求
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.1:9090/api/AccountWeChatRegister";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", accessToken);
        request.bodyParameter = params;
        // Serialized exactly as in applyByQQ: the User as the JSON body and the token as a
        // parameter.
        request.requestBody = new GsonParser<User>().toJson(user, new ClassExclusionStrategy(null, Model.class));

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {
                if(result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), new GsonParser<User>().parser(resultData, User.class));
                }else{
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }

        };

        HttpClient.post(request, AppConfig.appContext);
    }

    @Override
    public void verifyBySina(String uid, String accessToken, final CallBackBlock<User> block) {
        // Http 请求
        HttpRequest request = new HttpRequest();
        // The Sina lookup calls the server's Weibo endpoint; only the path differs from the QQ and
        // WeChat lookups.
        request.requestURL = "http://203.0.113.1:9090/api/AccountWeiboGet";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        request.bodyParameter = params;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {
                // Delegates to the shared BaseService handling, as the WeChat lookup does.
                analyzeDataWithResult(result, resultData, User.class, block);
            }

        };

        HttpClient.get(request, AppConfig.appContext);
    }

    @Override
    public void applyBySina(User user, String accessToken, final CallBackBlock block) {
        // Http 请求
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.1:9090/api/AccountWeiboRegister";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", accessToken);
        request.bodyParameter = params;
        // Same JSON body construction as the other two registrations.
        request.requestBody = new GsonParser<User>().toJson(user, new ClassExclusionStrategy(null, Model.class));

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String resultData) {
                if(result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), new GsonParser<User>().parser(resultData, User.class));
                }else{
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }

        };

        // POST, carrying the serialized User.
        HttpClient.post(request, AppConfig.appContext);
    }
}
