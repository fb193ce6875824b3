/*
 * Wraps the group and member endpoints of a social service and the group ranking endpoints of a
 * training service as asynchronous calls. Each method builds an HttpRequest with a URL, an ordered
 * parameter map and a listener, then hands it to HttpClient.get with the application context. The
 * listener delivers the outcome to the caller's CallBackBlock. Some methods pass parsing to the
 * inherited analyzeDataWithResult, giving it the target class. The others parse the body with Gson
 * themselves and mark the CommonResult as failed when parsing throws. Group and member calls put
 * their arguments into one JSON string under "json", plus the token "tk"; ranking calls send gid,
 * date and tk as separate parameters.
 */
package org.quatetra.youyan.logic.service.impl;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.GsonProvider;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.model.MResult;
import org.quatetra.youyan.bean.Result;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.UserRank;

public class GroupServiceImpl extends BaseService implements IGroupService {
    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // A null argument returns the bare word null, but every caller wraps the result in quotes,
        // so a null gid arrives as the JSON string "null" rather than JSON null.
        if (value == null) {
            return "null";
        }
        // Backslashes must be doubled before quotes are escaped: for input x" this order gives x\"
        // (a valid literal), while the reverse order would turn it into x\\" and end the string
        // early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Creates a group from the name gn and nickname nn; a gn of a"b yields json
     * {"gn":"a\"b","nn":...}, and the parsed Group reaches block through analyzeDataWithResult.
     */
    @Override
    public void group_add(String gn, String nn, String tk, final CallBackBlock<Group> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/group-add";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gn\":\"" + escapeJson(gn) + "\",\"nn\":\"" + escapeJson(nn) + "\"}");
        // The token travels as its own parameter beside the JSON payload, not inside it;
        // LinkedHashMap keeps json before tk in the order they were put.
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        // The listener must be attached before HttpClient.get is called, since it is the only
        // route by which the response reaches block.
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Group.class,block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Fetches the caller's groups and parses the body into Result itself instead of calling
     * analyzeDataWithResult.
     */
    @Override
    public void group_get(String tk, final CallBackBlock<Result> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/group-get";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("tk", tk);
        bodyMap.put("json","");
        // group_get is the only method here that sets cacheMaxAge; every other request keeps
        // whatever default HttpRequest has.
        req.cacheMaxAge = 4000;
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                // d stays null unless the transport reported success and parsing succeeded, so
                // block always gets called, with null data on any failure.
                Result d = null;
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    try {
                        // The anonymous TypeToken subclass captures the target type for Gson; for
                        // a plain class like Result it is equal to passing Result.class.
                        final Type type = new TypeToken<Result>() {
                        }.getType();
                        d = GsonProvider.getGson().fromJson(bodyStr, type);
                    } catch (final Exception e) {
                        // A parse error turns a successful transport result into a failure whose
                        // description is the stack trace, so callers checking the result code do
                        // not take the null d as valid data.
                        result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                        result.setResultDesc(ExceptionUtils.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
                block.onPostExecute(result, d);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Renames group gid to ngn; the reply is parsed as Status.
     */
    @Override
    public void group_upt(String gid, String ngn, String tk, final CallBackBlock<Status> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/group-upt";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gid\":\"" + escapeJson(gid) + "\",\"ngn\":\"" + escapeJson(ngn) + "\"}");
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Status.class, block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Deletes group gid, sending only gid in the JSON payload.
     */
    @Override
    public void group_del(String gid, String tk, final CallBackBlock<Status> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/group-del";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gid\":\"" + escapeJson(gid) + "\"}");
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Status.class, block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Adds member mid to group gid with nickname nn; all three values are escaped into a single
     * JSON object.
     */
    @Override
    public void mem_add(String gid, String mid, String nn, String tk, final CallBackBlock<Status> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/mem-add";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gid\":\"" + escapeJson(gid) + "\",\"mid\":\"" + escapeJson(mid) + "\",\"nn\":\"" + escapeJson(nn) + "\"}");
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Status.class, block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Lists the members of group gid, parsing the body into MResult with the same success check
     * and failure marking as group_get.
     */
    @Override
    public void mem_get(String gid, String tk, final CallBackBlock<MResult> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/mem-get";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        // Here tk is put before json, so this request's parameters keep the opposite order from
        // the other group calls.
        final String json = "{\"gid\":\"" + escapeJson(gid) + "\"}";
        bodyMap.put("tk", tk);
        bodyMap.put("json", json);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                MResult d = null;
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    try {
                        final Type type = new TypeToken<MResult>() {
                        }.getType();
                        d = GsonProvider.getGson().fromJson(bodyStr, type);
                    } catch (final Exception e) {
                        result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                        result.setResultDesc(ExceptionUtils.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
                block.onPostExecute(result, d);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Removes member mid from group gid.
     */
    @Override
    public void mem_del(String gid, String mid, String tk, final CallBackBlock<Status> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/mem-del";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gid\":\"" + escapeJson(gid) + "\",\"mid\":\"" + escapeJson(mid) + "\"}");
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Status.class, block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Sends gid and nn only, with no member id in the payload.
     */
    @Override
    public void mem_upt(String gid, String nn, String tk, final CallBackBlock<Status> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/mem-upt";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gid\":\"" + escapeJson(gid) + "\",\"nn\":\"" + escapeJson(nn) + "\"}");
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Status.class, block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }

    /**
     * Leaves group gid; only gid goes into the JSON payload.
     */
    @Override
    public void mem_quit(String gid, String tk, final CallBackBlock<Status> block) {
        HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:8282/erl/api/v1/social/mem-quit";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("json", "{\"gid\":\"" + escapeJson(gid) + "\"}");
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
                analyzeDataWithResult(result, bodyStr, Status.class, block);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
    }
    
    /**
     * Asks the training service for the ranking of group gid on the given date; the reply is
     * parsed as StatusA holding a List of UserRank.
     */
    @Override
	public void getGroupRank(String gid, String date, String tk, final CallBackBlock<StatusA<List<UserRank>>> block) {
    	HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:9090/api/training/record/getGroupRank";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        // Ranking endpoints take plain form-style parameters, so none of these values pass through
        // escapeJson.
        bodyMap.put("gid", gid);
        bodyMap.put("date", date);
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
            	// As in group_get, block receives null data when the request fails or the body
            	// cannot be parsed.
            	StatusA<List<UserRank>> d = null;
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    try {
                    	// The nested generic type StatusA<List<UserRank>> cannot be written as a
                    	// class literal, so the TypeToken is required for Gson to build the list
                    	// elements as UserRank.
                    	final Type type = new TypeToken<StatusA<List<UserRank>>>() {
                        }.getType();
                        d = GsonProvider.getGson().fromJson(bodyStr, type);
                    } catch (final Exception e) {
                        result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                        result.setResultDesc(ExceptionUtils.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
                block.onPostExecute(result, d);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
	}
    //周排行
    @Override
    public void getGroupRankWeekly(String gid, String tk, final CallBackBlock<StatusA<List<UserRank>>> block) {
		// Weekly ranking for group gid; unlike getGroupRank no date is sent, and the parsing path
		// is the same.
		HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:9090/api/training/record/getGroupRankWeekly";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("gid", gid);
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
            	StatusA<List<UserRank>> d = null;
                // Only RESULT_CODE_SUCCESS leads to parsing; any other code passes straight to
                // block with d still null.
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    try {
                    	final Type type = new TypeToken<StatusA<List<UserRank>>>() {
                        }.getType();
                        d = GsonProvider.getGson().fromJson(bodyStr, type);
                    } catch (final Exception e) {
                        result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                        result.setResultDesc(ExceptionUtils.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
                block.onPostExecute(result, d);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
	}
    //月排行
    @Override
    public void getGroupRankMonthly(String gid, String tk, final CallBackBlock<StatusA<List<UserRank>>> block) {
		// Monthly ranking for group gid; it has the same parameters as the weekly call and differs
		// from it only in the endpoint path.
		HttpRequest req = new HttpRequest();
        req.requestURL = "http://203.0.113.10:9090/api/training/record/getGroupRankMonthly";
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("gid", gid);
        bodyMap.put("tk", tk);
        req.bodyParameter = bodyMap;
        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(final CommonResult result, final String bodyStr) {
            	StatusA<List<UserRank>> d = null;
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS  && result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    try {
                    	final Type type = new TypeToken<StatusA<List<UserRank>>>() {
                        }.getType();
                        d = GsonProvider.getGson().fromJson(bodyStr, type);
                    } catch (final Exception e) {
                        // On parse failure the code is set to RESULT_CODE_FAILURE and the stack
                        // trace text becomes the description before block is called.
                        result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                        result.setResultDesc(ExceptionUtils.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
                block.onPostExecute(result, d);
            }
        };
        HttpClient.get(req, AppConfig.appContext);
	}
}
