/*
 * Sends shop requests to one server and hands each reply back through a callback as a Gson-parsed
 * StatusA wrapper around the method's model type. Each public method fills a new HttpRequest with
 * a URL, an ordered map of form values that always carries the token under "tk", and a listener,
 * then passes it to HttpClient.get with the application context. Every listener follows the same
 * pattern: on a success code it parses the raw response, and a parse exception turns the
 * CommonResult into a failure. On the failure, forbidden, empty or network-failure codes it
 * rewrites the result's data and description and logs the code. It then calls the caller's
 * CallBackBlock once, with data left null unless parsing succeeded.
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
import org.quatetra.youyan.logic.service.IShopService;
import org.quatetra.youyan.model.CarResult;
import org.quatetra.youyan.model.Product;
import org.quatetra.youyan.model.ProductDetail;
import org.quatetra.youyan.model.ShopCar;
import org.quatetra.youyan.bean.StatusA;

/**
 * Implements IShopService on top of BaseService and declares no instance fields, so calls do not
 * share state through this object; the static tag is the only shared value.
 */
public class ShopServiceImpl extends BaseService implements IShopService {

    /**
     * Tag for Logger.verbose in every result-code branch; the JSON-error path also writes to
     * android.util.Log under its own fixed tag.
     */
    private static final String TAG = "ShopServiceImpl";

    /**
     * Fetches the product list. The method returns at once, and the answer arrives only through
     * resultBack, as StatusA<List<Product>> on success or as null data with a rewritten
     * CommonResult otherwise.
     */
    @Override
    public void getWelProducts(String token, final CallBackBlock<StatusA<List<Product>>> resultBack) {

        // A new request is built on each call, so concurrent calls never share parameters or
        // listeners.
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/getWelProducts";

        // LinkedHashMap keeps insertion order, so the form values reach HttpClient in the order
        // they are put here; nothing checks the token, so a null token is stored as is.
        Map<String, String> bodyParam = new LinkedHashMap<String, String>();
        bodyParam.put("tk", token);

        request.bodyParameter = bodyParam;

        // Runs when HttpClient finishes; result carries the outcome code and response carries the
        // raw body text to be parsed.
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String response) {

                // This stays null on every path except a successful parse, so callers must
                // null-check it before use.
                StatusA<List<Product>> data = null;

                // Only the success code leads to parsing; every other code leaves data null.
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type
                            // StatusA<List<Product>> at runtime, which a plain class literal would
                            // lose to erasure. Gson returns null for an empty body, so a success
                            // code does not guarantee non-null data.
                            data = GsonProvider.getGson().fromJson(response, new TypeToken<StatusA<List<Product>>>() {
                            }.getType());

                        } catch (Exception e) {
                            Log.e("BaseServiceException", "Json Exception");
                            // A body that does not fit the model reaches the caller as a failure,
                            // not as a success with null data. For example, SUCCESS with a
                            // malformed body ends as FAILURE, with empty resultData and the
                            // description "Json Exception".
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultData("");
                            result.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FAILURE) {
                    // The known error codes keep their code but get an empty data string and a
                    // description equal to the code's name, so callers can match on one fixed text
                    // per code.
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
                    // Unlike the other error branches, network failure puts the code's name in
                    // resultData as well as in the description.
                    result.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    result.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    result.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // Runs once per listener invocation on every path. Codes outside the chain above
                // also get here, with their result untouched and data null.
                resultBack.onPostExecute(result, data);
            }
        };

        // Hands the request to HttpClient with the application-wide context held by AppConfig.
        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Same flow as the product list, but the body is parsed as a StatusA holding a list of plain
     * strings, and only the token is sent.
     */
    @Override
    public void getWelBanners(String token, final CallBackBlock<StatusA<List<String>>> resultBack) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/getWelBanners";

        Map<String, String> bodyParam = new LinkedHashMap<String, String>();
        bodyParam.put("tk", token);

        request.bodyParameter = bodyParam;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String response) {

                StatusA<List<String>> data = null;

                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            // With String as the element type, each JSON array entry must be
                            // readable as a string; an object entry makes Gson throw, which takes
                            // the failure branch below.
                            data = GsonProvider.getGson().fromJson(response, new TypeToken<StatusA<List<String>>>() {
                            }.getType());

                        } catch (Exception e) {
                            Log.e("BaseServiceException", "Json Exception");
                            // Same conversion as for products: a parse error becomes FAILURE with
                            // "Json Exception", and data stays null.
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultData("");
                            result.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FAILURE) {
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
                    result.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    result.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    result.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // The callback gets the possibly rewritten result with null data on every path
                // except a successful parse.
                resultBack.onPostExecute(result, data);
            }
        };

        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Fetches a single product's details; the product id is sent under "pid" together with the
     * token.
     */
    @Override
    public void getProductDetail(String productId, String token, final CallBackBlock<StatusA<ProductDetail>> resultBack) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/getProductDetail";

        Map<String, String> bodyParam = new LinkedHashMap<String, String>();
        // pid is put before tk, so the ordered map sends the id first.
        bodyParam.put("pid", productId);
        bodyParam.put("tk", token);

        request.bodyParameter = bodyParam;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String response) {

                StatusA<ProductDetail> data = null;

                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            // A single ProductDetail object is expected inside the StatusA
                            // wrapper; a JSON array in that position fails parsing and becomes a
                            // FAILURE result.
                            data = GsonProvider.getGson().fromJson(response, new TypeToken<StatusA<ProductDetail>>() {
                            }.getType());

                        } catch (Exception e) {
                            Log.e("BaseServiceException", "Json Exception");
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultData("");
                            result.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FAILURE) {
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
                    result.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    result.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    result.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // As in the other methods, the caller sees data only when the code was success and
                // Gson returned a value.
                resultBack.onPostExecute(result, data);
            }
        };

        HttpClient.get(request, AppConfig.appContext);
    }

    /**
     * Adds a product with a chosen colour and type to the cart. All values, including count, are
     * passed as strings, and nothing here checks their content or range.
     */
    @Override
    public void addToCar(String productId, String colorId, String count, String typeId, String token, final CallBackBlock<StatusA<CarResult>> resultBack) {

        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/addToCar";

        Map<String, String> bodyParam = new LinkedHashMap<String, String>();

        // The map order is pid, cid, tid, count, tk, which differs from the argument order, where
        // count comes before typeId.
        bodyParam.put("pid", productId);
        bodyParam.put("cid", colorId);
        bodyParam.put("tid", typeId);
        bodyParam.put("count", count);
        bodyParam.put("tk", token);

        request.bodyParameter = bodyParam;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String response) {

                StatusA<CarResult> data = null;

                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            // The reply is read as StatusA<CarResult>; a mismatch between the
                            // server body and CarResult turns the success into FAILURE in the
                            // catch below.
                            data = GsonProvider.getGson().fromJson(response, new TypeToken<StatusA<CarResult>>() {
                            }.getType());

                        } catch (Exception e) {
                            Log.e("BaseServiceException", "Json Exception");
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultData("");
                            result.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FAILURE) {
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
                    result.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    result.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    result.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // The callback runs after the result has been rewritten, so callers should branch
                // on getResultCode rather than on data alone.
                resultBack.onPostExecute(result, data);
            }
        };

        HttpClient.get(request, AppConfig.appContext);

    }

    /**
     * Lists the cart contents for the token; each entry of the returned array is parsed into a
     * ShopCar inside the StatusA wrapper.
     */
    @Override
    public void getCarProducts(String token, final CallBackBlock<StatusA<List<ShopCar>>> resultBack) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/getCarProducts";

        Map<String, String> bodyParam = new LinkedHashMap<String, String>();

        bodyParam.put("tk", token);

        request.bodyParameter = bodyParam;

        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String response) {

                StatusA<List<ShopCar>> data = null;

                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                        try {
                            // Same parse-or-fail rule as the other calls: any exception from Gson
                            // turns the success into FAILURE and leaves data null.
                            data = GsonProvider.getGson().fromJson(response, new TypeToken<StatusA<List<ShopCar>>>() {
                            }.getType());

                        } catch (Exception e) {
                            Log.e("BaseServiceException", "Json Exception");
                            result.setResultCode(ResultCode.RESULT_CODE_FAILURE);
                            result.setResultData("");
                            result.setResultDesc("Json Exception");
                            Logger.verbose(TAG, "Json Exception");
                        }
                    }
                } else if (result.getResultCode() == ResultCode.RESULT_CODE_FAILURE) {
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
                    result.setResultCode(ResultCode.RESULT_CODE_NETWORK_FAILURE);
                    result.setResultData("RESULT_CODE_NETWORK_FAILURE");
                    result.setResultDesc("RESULT_CODE_NETWORK_FAILURE");
                    Logger.verbose(TAG, "RESULT_CODE_NETWORK_FAILURE");
                }

                // Last step of the cart listener; it runs once per listener invocation, after any
                // rewrite of the result above.
                resultBack.onPostExecute(result, data);
            }
        };

        HttpClient.get(request, AppConfig.appContext);
    }
}
