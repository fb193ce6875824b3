/*
 * Five methods each send one request to a fixed backend endpoint for history data, passing the
 * caller's token as a body parameter map. The two report calls also pass a report id. Each method
 * then hands the request to HttpClient.get with the application context. The response comes back
 * through an anonymous HttpRequestListener that checks the CommonResult code: on success it parses
 * the raw JSON string with the shared Gson instance into a StatusA wrapper, and for the other
 * known codes it rewrites the result's data and description. In every path the listener ends by
 * calling the caller's CallBackBlock with the CommonResult and the parsed value, which stays null
 * unless the code is success and parsing does not throw.
 */
package org.quatetra.youyan.logic.service.impl;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.GsonProvider;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.IArchiversService;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.StatusA;

/**
 * Has no fields besides the log tag, and each method builds its own request and listener, so
 * separate calls share only the static Gson provider and the app context.
 */
public class ArchivesServiceImpl extends BaseService implements IArchiversService {

    static final private String TAG = "ArchivesServiceImpl";

    /**
     * Needs no setup, because endpoints come from literals and the context from AppConfig at call
     * time.
     */
    public ArchivesServiceImpl() {

    }

    /**
     * Requests the dates of past vision checks for the token's owner and delivers them as
     * StatusA<List<Archiver>>. The method returns at once, and the result reaches block only when
     * the listener fires.
     */
    @Override
    public void getVisionHistoryDates(final String token,final CallBackBlock<StatusA<List<Archiver>>> block) {
        HttpRequest request = new HttpRequest();
        // The endpoint is a literal, so changing the host or port means editing each method in
        // this class separately.
        request.requestURL = "http://203.0.113.10:9090/api/check/vision/getVisionHistoryDates";
        // LinkedHashMap keeps insertion order, so parameters are handed over in the order they are
        // put.
        Map<String,String> body_parameter = new LinkedHashMap<>();
        body_parameter.put("tk",token);
        request.bodyParameter = body_parameter;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String object) {
                // Starts as null, so every branch that does not parse successfully passes null to
                // block. Callers must check the code before reading it.
                StatusA<List<Archiver>>   result = null;
                // Only the success code leads to parsing. The else-if chain covers failure,
                // forbidden, empty and network failure. Any other code falls through with
                // commonResult untouched and result still null.
                if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {

                    // Repeats the outer test, so it always holds here and parsing runs for every
                    // success response.
                    if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS)
                    {
                        try {
                            // The anonymous TypeToken subclass carries the full generic type, so
                            // Gson builds Archiver objects inside the list instead of generic
                            // maps. If object is null, Gson returns null, which leaves result null
                            // while the code still says success.
                            result = GsonProvider.getGson().fromJson(object, new TypeToken<StatusA<List<Archiver>>>() {
                            }.getType());

                        }
                        catch (Exception e)
                        {
                            // Any exception from parsing, such as malformed JSON or a field of the
                            // wrong type, lands here. The response is then reported as a failure
                            // with empty data and the description "Json Exception", and it is
                            // logged both to Android's log and through Logger.
                            Log.e("BaseServiceException", "Json Exception");
                            commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            commonResult.setResultData("");
                            commonResult.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                }
                else if(commonResult.getResultCode() == ResultCode.RESULT_CODE_FAILURE)
                {
                    // The code is written back unchanged. The effect of this branch is that data
                    // is cleared and the description is replaced by the code's name, so block
                    // receives empty data on a failure.
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_FAILURE");
                }

                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_FORBIDDEN)
                {
                    // Forbidden is handled like failure: the code is kept, data is emptied and the
                    // description is set to the constant's name.
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FORBIDDEN);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FORBIDDEN");
                    Logger.verbose(TAG, "RESULT_CODE_FORBIDDEN");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_EMPTY)
                {
                    // An empty response also gets its data cleared, so callers can tell "no
                    // records" from an error only by the code.
                    commonResult.setResultCode(ResultCode.RESULT_CODE_EMPTY);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_EMPTY");
                    Logger.verbose(TAG, "RESULT_CODE_EMPTY");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_NETWORK_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    // Unlike the other branches, network failure stores the code's name in data as
                    // well as in the description, instead of an empty string.
                    commonResult.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    commonResult.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // Reached once per response on every path, including a parse failure, with
                // commonResult possibly rewritten above. This is the only way results leave the
                // service.
                block.onPostExecute(commonResult,result);
            }
        };
        // Hands the prepared request to HttpClient.get with the application context. The listener
        // set above is what receives the outcome.
        HttpClient.get(request,
                AppConfig.appContext);
    }

    /**
     * Same flow as getVisionHistoryDates but for eyesight check dates. Only the endpoint differs;
     * the parsed type and the branch handling are the same.
     */
    @Override
    public void getEyesightHistoryDates(final String token,final CallBackBlock<StatusA<List<Archiver>>> block) {
        HttpRequest request = new HttpRequest();
        // This is a separate literal endpoint, so its host and port must be kept in step with the
        // other methods by hand.
        request.requestURL = "http://203.0.113.10:9090/api/check/eyesight/getEyesightHistoryDates";
        Map<String,String> body_parameter = new LinkedHashMap<>();
        body_parameter.put("tk", token);
        request.bodyParameter = body_parameter;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String object) {
                // Stays null until the success branch parses, as in the vision dates listener.
                StatusA<List<Archiver>>   result = null;
                if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {

                    if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS)
                    {
                        try {
                            // Parses into the same StatusA<List<Archiver>> shape as the vision
                            // dates call.
                            result = GsonProvider.getGson().fromJson(object, new TypeToken<StatusA<List<Archiver>>>() {
                            }.getType());

                        }
                        catch (Exception e)
                        {
                            // A parse error turns the success into a failure with the description
                            // "Json Exception", so block sees a failure code and a null result.
                            Log.e("BaseServiceException", "Json Exception");
                            commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            commonResult.setResultData("");
                            commonResult.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                }
                else if(commonResult.getResultCode() == ResultCode.RESULT_CODE_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_FAILURE");
                }

                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_FORBIDDEN)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FORBIDDEN);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FORBIDDEN");
                    Logger.verbose(TAG, "RESULT_CODE_FORBIDDEN");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_EMPTY)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_EMPTY);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_EMPTY");
                    Logger.verbose(TAG, "RESULT_CODE_EMPTY");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_NETWORK_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    // Network failure again puts the code's name into data rather than an empty
                    // string.
                    commonResult.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    commonResult.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // This is the single delivery point for this request's outcome.
                block.onPostExecute(commonResult,result);
            }
        };
        HttpClient.get(request,
                AppConfig.appContext);
    }

    /**
     * Fetches one vision report by id for the token. The payload is parsed as a list of raw lists,
     * so this code fixes no element type.
     */
    @Override
    public void getVisionHistoryReport(String reportId,String tk,final CallBackBlock<StatusA<List<List>>> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/check/vision/getVisionHistoryReport";
        Map<String,String> body_parameter = new LinkedHashMap<>();
        // The map key is "tk", as in the date calls, even though the Java parameter here is also
        // named tk. With the LinkedHashMap, tk is sent before id.
        body_parameter.put("tk", tk);
        body_parameter.put("id", reportId);
        request.bodyParameter = body_parameter;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String object) {
                // Declared with a raw inner List, so the element type is Object.
                StatusA<List<List>>   result = null;
                if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {

                    if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS)
                    {
                        try {
                            // Because the inner List is raw, Gson fills it with its default types:
                            // JSON objects become maps, numbers become Double and nested arrays
                            // become lists. Callers must therefore cast each element.
                            result = GsonProvider.getGson().fromJson(object, new TypeToken<StatusA<List<List>>>() {
                            }.getType());

                        }
                        catch (Exception e)
                        {
                            // The report result is downgraded to failure in the same way as the
                            // date calls when its JSON cannot be read.
                            Log.e("BaseServiceException", "Json Exception");
                            commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            commonResult.setResultData("");
                            commonResult.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                }
                else if(commonResult.getResultCode() == ResultCode.RESULT_CODE_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_FAILURE");
                }

                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_FORBIDDEN)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FORBIDDEN);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FORBIDDEN");
                    Logger.verbose(TAG, "RESULT_CODE_FORBIDDEN");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_EMPTY)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_EMPTY);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_EMPTY");
                    Logger.verbose(TAG, "RESULT_CODE_EMPTY");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_NETWORK_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    commonResult.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    commonResult.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // block receives null for the report on every non-success path, including codes
                // outside the five handled above.
                block.onPostExecute(commonResult,result);
            }
        };
        HttpClient.get(request,
                AppConfig.appContext);
    }

    /**
     * Eyesight counterpart of getVisionHistoryReport: it takes the same parameters and returns the
     * same raw List<List> result from a different endpoint.
     */
    @Override
    public void getEyesightHistoryReport(String reportId,String tk,final CallBackBlock<StatusA<List<List>>> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/check/eyesight/getEyesightHistoryReport";
        Map<String,String> body_parameter = new LinkedHashMap<>();
        body_parameter.put("tk", tk);
        // The id is used as given. A null reportId is still put into the map, since LinkedHashMap
        // accepts null values.
        body_parameter.put("id", reportId);
        request.bodyParameter = body_parameter;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String object) {
                StatusA<List<List>>   result = null;
                if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {

                    if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS)
                    {
                        try {
                            // Uses the same raw-list parse as the vision report, so element types
                            // follow Gson's defaults.
                            result = GsonProvider.getGson().fromJson(object, new TypeToken<StatusA<List<List>>>() {
                            }.getType());

                        }
                        catch (Exception e)
                        {
                            Log.e("BaseServiceException", "Json Exception");
                            commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            commonResult.setResultData("");
                            commonResult.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                }
                else if(commonResult.getResultCode() == ResultCode.RESULT_CODE_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_FAILURE");
                }

                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_FORBIDDEN)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FORBIDDEN);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FORBIDDEN");
                    Logger.verbose(TAG, "RESULT_CODE_FORBIDDEN");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_EMPTY)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_EMPTY);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_EMPTY");
                    Logger.verbose(TAG, "RESULT_CODE_EMPTY");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_NETWORK_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    commonResult.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    commonResult.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // Delivers the eyesight report outcome once, after the branch handling above.
                block.onPostExecute(commonResult,result);
            }
        };
        HttpClient.get(request,
                AppConfig.appContext);
    }

    /**
     * Requests recipe history dates and parses them as StatusA<List<Archiver>>. This is the same
     * shape as the vision and eyesight date lists, so one Archiver model serves all three.
     */
    @Override
    public void getRecipeHistoryDates(String token,final CallBackBlock<StatusA<List<Archiver>>> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/check/recipe/getRecipeHistoryDates";
        Map<String,String> body_parameter = new LinkedHashMap<>();
        // Unlike the other date methods, token is not final here. The listener never reads it, so
        // the listener does not capture it.
        body_parameter.put("tk", token);
        request.bodyParameter = body_parameter;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String object) {
                StatusA<List<Archiver>>   result = null;
                if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {

                    if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS)
                    {
                        try {
                            // Parses a success response into the Archiver list. A null response
                            // body leaves result null under a success code.
                            result = GsonProvider.getGson().fromJson(object, new TypeToken<StatusA<List<Archiver>>>() {
                            }.getType());

                        }
                        catch (Exception e)
                        {
                            Log.e("BaseServiceException", "Json Exception");
                            commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            commonResult.setResultData("");
                            commonResult.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                }
                else if(commonResult.getResultCode() == ResultCode.RESULT_CODE_FAILURE)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_FAILURE");
                }

                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_FORBIDDEN)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_FORBIDDEN);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_FORBIDDEN");
                    Logger.verbose(TAG, "RESULT_CODE_FORBIDDEN");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_EMPTY)
                {
                    commonResult.setResultCode(ResultCode.RESULT_CODE_EMPTY);
                    commonResult.setResultData("");
                    commonResult.setResultDesc("RESULT_CODE_EMPTY");
                    Logger.verbose(TAG, "RESULT_CODE_EMPTY");
                }
                else if (commonResult.getResultCode() == ResultCode.RESULT_CODE_NETWORK_FAILURE)
                {
                    // Follows the same network-failure convention as the other listeners, putting
                    // the code's name in both data and description.
                    commonResult.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    commonResult.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    commonResult.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // This is the last step of the listener. If block is null, this call throws a
                // NullPointerException inside the listener, so callers must always pass one.
                block.onPostExecute(commonResult,result);
            }
        };
        // Sends the recipe request. Nothing is returned, and the outcome arrives only through
        // block.
        HttpClient.get(request,
                AppConfig.appContext);
    }

}
