/*
 * Implements the user-account service as asynchronous HTTP calls to one fixed server:
 * registration, login, verification codes for phone and mail, binding, profile changes, search and
 * logout. Most methods fill an HttpRequest with a URL, parameters in a LinkedHashMap or a JSON
 * body, and a listener, then hand it to HttpClient.get or HttpClient.post with the application
 * context. When the listener fires, the CommonResult and the raw response text are either passed
 * to the inherited analyzeDataWithResult with the expected bean class or parsed in place. The
 * caller's CallBackBlock then receives the outcome through onPostExecute. The only shared state is
 * the static landing flag, which keeps login and login2 from overlapping.
 */
package org.quatetra.youyan.logic.service.impl;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.GsonProvider;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.SearchUser1;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.Token;
import org.quatetra.youyan.bean.User;

/**
 * Holds no state apart from the static landing flag, so instances can be created freely. Results
 * reach callers only through the CallBackBlock each method takes, never as return values.
 */
public class UserServiceImpl extends BaseService implements IUserService {

    /**
     * Log tag passed to Logger.verbose by the login guard and by the result handling in
     * getUserInfo.
     */
    private static final String TAG = "UserServiceImpl";

    /**
     * Set when login or login2 sends a request and cleared when that request's listener runs.
     * Because it is static, it is shared by all instances: while one login is pending, any further
     * login or login2 call returns at once without calling its block.
     */
    static boolean landing = false;

    /**
     * Asks the server for a phone verification code for the given user and number. The inherited
     * analyzeDataWithResult decodes the reply as a Status and delivers it to block.
     */
    @Override
    public void getPhoneVerifyCode(String user_name, String phone_num, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/getPhoneVerifyCode?";
        // LinkedHashMap keeps the parameters in insertion order, so HttpClient receives user_name
        // before phone_num.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("user_name", user_name);
        map.put("phone_num", phone_num);
        request.bodyParameter = map;
        // The listener must be set before the request is handed to HttpClient, which calls it back
        // with the outcome. block is final so that the anonymous class can capture it.
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        // GET is used here, and the map is handed over as bodyParameter; how it is encoded on the
        // wire is left to HttpClient.
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Same flow as getPhoneVerifyCode, but for a mail address. block is a raw CallBackBlock here,
     * so its data type is not checked at compile time.
     */
    @Override
    public void getMailVerifyCode(String user_name, String mail_address, final CallBackBlock block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/getMailVerifyCode?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("user_name",user_name);
        map.put("mail_address",mail_address);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Sends a phone code to be checked. The map order differs from the signature: user_name goes
     * first, then phone_num and verify_code.
     */
    @Override
    public void verifyPhoneCode(String phone_num, String user_name, String verify_code, final CallBackBlock block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/verifyPhoneCode?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("user_name", user_name);
        map.put("phone_num", phone_num);
        map.put("verify_code", verify_code);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Mail counterpart of verifyPhoneCode; here mail_address is put first.
     */
    @Override
    public void verifyMailCode(String mail_address, String user_name, String verify_code, final CallBackBlock block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/verifyMailCode?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mail_address", mail_address);
        map.put("user_name", user_name);
        map.put("verify_code", verify_code);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Registers an account by POSTing a JSON object rather than form parameters. The password is
     * sent exactly as passed, whereas login hashes it.
     */
    @Override
    public void regiest(String loginName, String password, String tk, String nickName, String birthDay, int sex, String phoneNum, String email, final CallBackBlock<Void> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/User?";

        JSONObject requestJson = new JSONObject();
        try {
            // id is fixed to "0", and create_date, last_login_date, occupation, portrait_data and
            // portrait_type are sent as empty strings, which leaves those fields to the server.
            requestJson.put("id", "0");
            requestJson.put("phone_num", phoneNum);
            requestJson.put("create_date", "");
            requestJson.put("last_login_date", "");
            requestJson.put("occupation", "");
            // sex is converted to its decimal string, so 1 is sent as "1".
            requestJson.put("sex", String.valueOf(sex));
            requestJson.put("portrait_data", "");
            requestJson.put("tk", tk);
            requestJson.put("nick_name", nickName);
            requestJson.put("login_name", loginName);
            requestJson.put("password", password);
            requestJson.put("birth_day", birthDay);
            requestJson.put("portrait_type", "");
            requestJson.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.requestBody = requestJson.toString();

        request.listener = new HttpRequestListener(){
            @Override
            public void onRequestBackListener(CommonResult _result, String responseObject) {

                // The response body is dropped. A fresh CommonResult carries only the result code,
                // and block receives null data, which matches its Void type.
                CommonResult result = new CommonResult();
                result.setResultCode(_result.getResultCode());
                block.onPostExecute(result, null);
            }
        };
        HttpClient.post(request, AppConfig.appContext);
    }

    /**
     * Logs in with the password passed through Sha512Crypto.hash with a null second argument, and
     * decodes the reply as a User.
     */
    @Override
    public void login(String username, String password, final CallBackBlock block) {
        // Guard shared with login2. A rejected call only logs "Landing!" and never invokes block,
        // so the caller gets no callback for it.
        if (landing) {
            Logger.verbose(TAG, "Landing!");
            return;
        }
        // The flag is set before the request is built, so a second call made before the response
        // arrives is turned away.
        landing = true;
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/User?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("UserName", username);
        map.put("Password", new Sha512Crypto().hash(password, null));
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                // The flag is cleared before decoding, so a login started from within block is not
                // turned away by this one.
                landing = false;
                analyzeDataWithResult(result, responseObject, User.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Same as login, except the password is sent as given with no hashing, so the caller must
     * supply it in the form the server expects.
     */
    @Override
    public void login2(String user_name, String password, final CallBackBlock block) {
        if (landing) {
            Logger.verbose(TAG, "Landing!");
            return;
        }
        landing = true;
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/User?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("UserName", user_name);
        map.put("Password", password);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                landing = false;
                analyzeDataWithResult(result, responseObject, User.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Changes the password by POSTing to the Account endpoint. newPassword is hashed the same way
     * login hashes its password, and tk is sent alongside.
     */
    @Override
    public void changePassword(String userName, String newPassword, String tk, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/Account?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("UserName", userName);
        map.put("newPassword", new Sha512Crypto().hash(newPassword, null));
        map.put("tk", tk);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.post(request, AppConfig.appContext);
    }

    /**
     * Exchanges uid, dm and code for a Token, which analyzeDataWithResult decodes.
     */
    @Override
    public void getAccessToken(String uid, String dm, String code, final CallBackBlock<Token> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/getAccessToken?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid",uid);
        map.put("dm", dm);
        map.put("code", code);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Token.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * POSTs uid and tk. The raw response text goes to block unparsed instead of being decoded into
     * a bean.
     */
    @Override
    public void checkAuth(String uid, String tk, final CallBackBlock<String> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/checkAuth?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid",uid);
        map.put("tk",tk);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {

                // A new CommonResult is built from only the code and the description of the one
                // received, through CommonResult.resultWithData.
                CommonResult result2 = CommonResult.resultWithData(result.getResultCode(),result.getResultDesc());
                block.onPostExecute(result2,responseObject);
            }
        };
        HttpClient.post(request, AppConfig.appContext);
    }

    @Override
    public void modifyUserInfo(String nickname, String sex, String birth, String password, String confirmPassword, String tk, final CallBackBlock<String> block) {

    }

    /**
     * Looks up the users tied to a phone number; the reply is decoded as a Status.
     */
    @Override
    public void getPhoneUserList(String phone_num, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/getPhoneUserList?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone_num", phone_num);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Mail counterpart of getPhoneUserList, sending only mail_address.
     */
    @Override
    public void getEmailUserList(String mail_address, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/getMailUserList?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mail_address", mail_address);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Asks whether a phone number is already registered, sending the user name alongside; the
     * reply is decoded as a Status.
     */
    @Override
    public void existsPhone(String phone_num, String user_name, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/existsPhone?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone_num", phone_num);
        map.put("user_name", user_name);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Mail counterpart of existsPhone, with mail_address put before user_name.
     */
    @Override
    public void existsMail(String mail_address, String user_name, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/existsMail?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mail_address", mail_address);
        map.put("user_name", user_name);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Fetches a user's profile wrapped in StatusA. A plain Class cannot express that generic type,
     * so the listener parses it itself instead of calling analyzeDataWithResult.
     */
    @Override
    public void getUserInfo(String user_id, String tk, final CallBackBlock<StatusA<User>> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/getUserInfo?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("user_id", user_id);
        map.put("tk", tk);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                // Stays null unless the success branch parses, so block receives null data for
                // every other outcome.
                StatusA status_user = null;
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            Gson gson = GsonProvider.getGson();
                            // The anonymous TypeToken subclass captures the full generic type
                            // StatusA<User>, which erasure would otherwise lose, so Gson can fill
                            // in the nested User.
                            Type type = new TypeToken<StatusA<User>>(){}.getType();
                            status_user = gson.fromJson(responseObject, type);
                        } catch (Exception e1) {
                            Log.e("BaseServiceException", "Json Exception");
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultData("");
                            result.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FAILURE) {
                    // For the failure, forbidden and empty codes, the code is kept, data is
                    // cleared and the description becomes the code's name. For example, a
                    // forbidden reply reaches block with the description "RESULT_CODE_FORBIDDEN".
                    result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                    result.setResultData("");
                    result.setResultDesc("RESULT_CODE_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_FAILURE");
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FORBIDDEN) {
                    result.setResultCode(ResultCode.RESULT_CODE_FORBIDDEN);
                    result.setResultData("");
                    result.setResultDesc("RESULT_CODE_FORBIDDEN");
                    Logger.verbose(TAG, "RESULT_CODE_FORBIDDEN");

                } else if (result.getResultCode() == ResultCode.RESULT_CODE_EMPTY) {
                    result.setResultCode(ResultCode.RESULT_CODE_EMPTY);
                    result.setResultData("");
                    result.setResultDesc("RESULT_CODE_EMPTY");
                    Logger.verbose(TAG, "RESULT_CODE_EMPTY");
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_NETWORK_FAILURE) {
                    // network failure
                    result.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    // Unlike the other branches, network failure puts the code's name in the data
                    // as well as in the description.
                    result.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    result.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }
                // A code that matches none of the branches reaches block untouched.
                block.onPostExecute(result, status_user);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Searches for users by q, with start_id and tk sent alongside. The list is parsed into
     * StatusA<List<SearchUser1>> with a TypeToken, as in getUserInfo.
     */
    @Override
    public void searchUser(String q, String start_id, String tk, final CallBackBlock<StatusA<List<SearchUser1>>> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/social/findUser?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("q",q);
        map.put("start_id",start_id);
        map.put("tk",tk);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                StatusA status_user = null;
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            Gson gson = GsonProvider.getGson();
                            Type type = new TypeToken<StatusA<List<SearchUser1>>>(){}.getType();
                            status_user = gson.fromJson(responseObject, type);
                        } catch (Exception e) {
                            // A parse failure marks the result as a failure and puts the whole
                            // stack trace text from ExceptionUtils in the description. Non-success
                            // codes pass through unchanged with null data.
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultDesc(ExceptionUtils.getStackTraceString(e));
                        }
                    }
                }
                block.onPostExecute(result, status_user);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Binds a mail address to an account. The keys sent differ from the parameter names:
     * mail_address goes as email and user_name as login_name.
     */
    @Override
    public void bindEmail(String tk, String mail_address, String user_name, String type, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/bindEmail?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tk", tk);
        map.put("email", mail_address);
        map.put("login_name", user_name);
        map.put("type", type);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Phone counterpart of bindEmail; user_name is again sent as login_name.
     */
    @Override
    public void bindPhoneNum(String tk, String phone_num, String user_name, String type, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/verify/bindPhoneNum";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tk", tk);
        map.put("phone_num", phone_num);
        map.put("login_name", user_name);
        map.put("type", type);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Sends the preg value for the account identified by tk; the reply is decoded as a Status.
     */
    @Override
    public void uptPregnant(String tk, String preg, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/user/extra/uptPregnant";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tk", tk);
        map.put("preg", preg);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Sends lv for the account identified by tk; the reply is decoded as a Status.
     */
    @Override
    public void uptToolLevel(String tk, String lv, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/user/extra/uptToolLevel";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tk", tk);
        map.put("lv",lv);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result, responseObject, Status.class, block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * POSTs either a new portrait or the text profile fields, chosen by isModifyPortrait. tk and
     * the flag travel in the URL query instead of the body.
     */
    @Override
    public void modifyUser(String tk, Boolean isModifyPortrait, User user, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        // tk is appended as given, and isModifyPortrait.toString() yields "true" or "false". The
        // flag must not be null, since both toString and the unboxing below would throw
        // NullPointerException.
        request.requestURL = "http://203.0.113.10:9090/api/modifyUser?tk=" +tk+ "&isModifyPortrait=" + isModifyPortrait.toString();
        Map<String, String> map = new LinkedHashMap<>();

        if (isModifyPortrait) {
            JSONObject requestJson = new JSONObject();
            // The whole portrait_data array is Base64 encoded with the DEFAULT flags, so 300 bytes
            // become 400 characters plus line breaks, which the JSON string escapes.
            // user.portrait_data must be non-null here.
            String data = Base64.encodeToString(user.portrait_data, 0, user.portrait_data.length, Base64.DEFAULT);
            try {
                requestJson.put("portrait_data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only portrait_data is sent in this branch, so nick_name, sex and birth_day are left
            // out of the body.
            request.requestBody = requestJson.toString();
        }  else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("nick_name", user.nick_name);
                // Concatenating with "" turns sex into a string, so 2 is sent as "2".
                requestJson.put("sex", "" + user.sex);
                requestJson.put("birth_day", user.birth_day);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.requestBody = requestJson.toString();
        }

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result,responseObject,Status.class,block);
            }
        };
        HttpClient.post(request, AppConfig.appContext);

    }

    /**
     * Ends the session for tk; the reply is decoded as a Status.
     */
    @Override
    public void logout(String tk, final CallBackBlock<Status> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/logout";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tk", tk);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                analyzeDataWithResult(result,responseObject,Status.class,block);
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Reads the account's tool_level and pregnant values, parsing the JSON by hand into a BindInfo
     * instead of going through Gson.
     */
    @Override
    public void getBindInfo(String tk, final CallBackBlock<BindInfo> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/getExtraInfo?";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tk", tk);
        request.bodyParameter = map;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String responseObject) {
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    BindInfo bindInfo = new BindInfo();
                    try {
                        JSONObject jo = new JSONObject(responseObject);
                        // The body's own code must be 0 even when the transport-level result is
                        // success. Otherwise a JSONException is thrown on purpose, so the catch
                        // below handles both cases in the same way.
                        if (jo.getInt("code") == 0) {
                            JSONObject jo2 = jo.getJSONObject("data");
                            // getString throws JSONException if data or either key is missing, and
                            // that also ends in the failure callback.
                            bindInfo.tool_level = jo2.getString("tool_level");
                            bindInfo.pregnant = jo2.getString("pregnant");

                            block.onPostExecute(result,bindInfo);

                        } else {
                            throw new JSONException("object.getInt(\"code\") code != 0");
                        }
                    } catch (final Exception e) {
                        // Any failure after a success code is reported as a failure with the
                        // description "RESULT_CODE_FAILURE" and null data.
                        result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                        result.setResultDesc("RESULT_CODE_FAILURE");
                        block.onPostExecute(result,null);
                    }
                } else {
                    // Non-success codes are passed through unchanged with null data.
                    block.onPostExecute(result,null);
                }
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }
}
