/*
 * Wraps six training endpoints of a remote API behind asynchronous calls that each report through
 * a CallBackBlock. Every method fills an HttpRequest with a URL and an ordered map of form
 * parameters, attaches an HttpRequestListener, and hands it to HttpClient with the global context.
 * The listener later receives the transport result plus the raw response body. On a successful
 * transport it parses the body, by hand with org.json or with Gson into StatusA or Response
 * wrappers, and forwards the parsed data with a success result; otherwise it forwards null with a
 * failure result.
 */
package org.quatetra.youyan.logic.service.impl;

import com.activeandroid.Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.model.Response;
import org.quatetra.youyan.http.parser.impl.GsonParser;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.ParameterizedTypeImpl;
import org.quatetra.youyan.logic.service.ITrainService;
import org.quatetra.youyan.bean.MaxCount;
import org.quatetra.youyan.model.Plan;
import org.quatetra.youyan.model.StatusA;
import org.quatetra.youyan.model.TrainPlan;
import org.quatetra.youyan.model.TrainRecord;
import org.quatetra.youyan.model.UploadResult;

/**
 * Holds no per-request state: each call builds its own request, parameter map and listener, so
 * calls do not affect one another.
 */
public class TrainServiceImpl implements ITrainService {
	
	private static final String TAG = "TrainServiceImpl";

	
	/**
	 * 获得培训进度表
	 */
	@Override
	public void getSchedule(String count , String tk , final CallBackBlock<TrainPlan> callBackBlock) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/training/record/getSchedule?";

		Map<String, String> bodyParameter = new LinkedHashMap<String, String>();
		bodyParameter.put("count", count);
		bodyParameter.put("tk", tk);
		httpRequest.bodyParameter = bodyParameter;

		httpRequest.listener = new HttpRequestListener() {
			@Override
			public void onRequestBackListener(CommonResult result, String retStr) {
				// Only a transport-level success reaches parsing; any other result code goes
				// straight to the failure callback in the else branch.
				if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					try {
						TrainPlan plan = new TrainPlan();
						JSONObject plan_father = new JSONObject(retStr);
						// An API-level code of 1 is turned into a JSONException so it shares the
						// catch block below and reaches the caller as a failure with null data; a
						// missing code field throws the same exception.
						if (plan_father.getInt("code") == 1) {
							throw new JSONException("code == 1 api result is fail value");
						}
						JSONObject plan_data =  plan_father.getJSONObject("data");
						plan.setLv(plan_data.getInt("lv"));
						plan.setPreg(plan_data.getInt("preg"));
						
						// Each schedule entry is itself an array of strings, not an object with
						// named fields.
						JSONArray plan_array = plan_data.getJSONArray("schedule");
						//遍历得到计划表
						for(int i = 0 ; i < plan_array.length() ; i ++){
							
							JSONArray preJSONArray = plan_array.getJSONArray(i);
							Plan pl = new Plan();
							// Index 0 becomes the time and every later index overwrites the date,
							// so ["a","b","c"] yields time "a" and date "c", while a one-element
							// entry leaves the date unset.
							for(int j = 0 ; j < preJSONArray.length() ; j ++){
								if(j == 0){
									pl.setTime(preJSONArray.getString(j));
								}else{
									preJSONArray.getString(j);
									pl.setDate(preJSONArray.getString(j));
								}
							}
							// Entries are appended in server order to the list held by plan.
							plan.getList().add(pl);
						}
						
						// 构造一个新的结果数据运行回调块代码
						CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
						callBackBlock.onPostExecute(commonResult, plan);
						
					} catch (JSONException e) {
						e.printStackTrace();
						// 构造一个新的结果数据运行回调块代码
						CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
						callBackBlock.onPostExecute(commonResult, null);
					}
					
				} else {
					// 构造一个新的结果数据运行回调块代码
					CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
					callBackBlock.onPostExecute(commonResult, null);
				}

			}
		};		
		// The method returns once the request is handed off; the callback runs later from the
		// listener.
		HttpClient.get(httpRequest, GlobalParam.context);
	}
	
	/**
	 * 获取下一次的最大次数
	 */
	@Override
	public void getNextMaxCount(final CallBackBlock<MaxCount> callBackBlock) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/training/record/getNextMaxCount";

		Map<String, String> bodyParameter = new LinkedHashMap<String, String>();
		// Unlike the other methods, the token is read from AppConstants rather than taken as a
		// parameter, so it has to be set before this call.
		bodyParameter.put("tk", AppConstants.token);
		httpRequest.bodyParameter = bodyParameter;

		httpRequest.listener = new HttpRequestListener() {
			@Override
			public void onRequestBackListener(CommonResult result, String retStr) {
				if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass captures the full generic type, so Gson
					// builds a MaxCount inside StatusA instead of a plain map.
					Type listType_maxCount = new TypeToken<StatusA<MaxCount>>() {}.getType();
					StatusA<MaxCount> statusA = gson.fromJson(retStr, listType_maxCount);
					
					// 构造一个新的结果数据运行回调块代码
					CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
					// Only the data field of the wrapper is passed on; the caller gets no other
					// part of StatusA.
					callBackBlock.onPostExecute(commonResult, statusA.data);
				} else {
					// 构造一个新的结果数据运行回调块代码
					CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
					callBackBlock.onPostExecute(commonResult, null);
				}

			}
		};
		HttpClient.get(httpRequest, GlobalParam.context);
	}
	
	/**
	 * 提交单个训练记录
	 */
	@Override
	public void submitTrainRecord(String tk, TrainRecord trainRecord, final CallBackBlock<UploadResult> callBackBlock) {
		// 重置本地ID
		trainRecord.resetLocalID();
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/training/record/uploadRecords";
		
		Map<String, String> bodyParameter = new LinkedHashMap<String, String>();
		bodyParameter.put("tk", tk);
		GsonParser<TrainRecord> parser = new GsonParser<TrainRecord>();
		String trainRecordJSON = parser.toJson(trainRecord, new ParameterizedTypeImpl(null, Model.class));
		// The single record's JSON is wrapped in brackets so this endpoint receives the same array
		// shape that submitTrainRecords sends, e.g. {"x":1} becomes [{"x":1}].
		bodyParameter.put("json", "[" + trainRecordJSON + "]");
		httpRequest.bodyParameter = bodyParameter;
		
		httpRequest.listener = new HttpRequestListener() {
			
			@Override
			public void onRequestBackListener(CommonResult result, String retStr) {

				if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					try {
						Type listType_uploadResult = new TypeToken<Response<List<UploadResult>>>() {}.getType();
						// 对返回结果进行二级匹配Gson json串解析
						Response<List<UploadResult>> responseDTOs = new Gson().fromJson(retStr,listType_uploadResult);
						List<UploadResult> records = responseDTOs.getData();
						// Only the first result is returned, matching the one record sent; a null
						// data field or an empty list throws here and is reported as a failure by
						// the catch below.
						UploadResult uploadResult = records.get(0);
						// 构造一个新的结果数据运行回调块代码
						CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
						callBackBlock.onPostExecute(commonResult, uploadResult);
						
					} catch (Exception e) {
						// 构造一个新的结果数据运行回调块代码
						CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
						callBackBlock.onPostExecute(commonResult, null);
					}
					
				} else {
					// 构造一个新的结果数据运行回调块代码
					CommonResult commonResult = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
					callBackBlock.onPostExecute(commonResult, null);
				}
			}
		};
		
		HttpClient.post(httpRequest, GlobalParam.context);		
	}

	
	/**
	 * 同步训练记录信息
	 */
	@Override
	public void syncTrainRecords(final String tk,
			final String lastSyncID , final CallBackBlock callBackBlock) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/training/record/syncRecords";
		Map<String, String> bodyParameter = new LinkedHashMap<String, String>();
		bodyParameter.put("tk", tk);
		bodyParameter.put("lastSyncID", lastSyncID);
		httpRequest.bodyParameter = bodyParameter;

		httpRequest.listener = new HttpRequestListener() {
			@Override
			public void onRequestBackListener(CommonResult result, String retStr) {
				if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					// The body is parsed as a Response whose data is a list of TrainRecord, so
					// each record is rebuilt from JSON.
					Type listType_uploadResult = new TypeToken<Response<List<TrainRecord>>>() {
					}.getType();
					// 对返回结果进行二级匹配Gson json串解析
					Response<List<TrainRecord>> responseDTOs = new Gson().fromJson(retStr, listType_uploadResult);
					// records is null when the body has no data field, and the first callback then
					// also receives null.
					List<TrainRecord> records = responseDTOs.getData();

					// 返回数据
					result = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
					// The callback is raw, so records is passed without a type check. The caller
					// gets the list first and then the null-data call below, both marked success,
					// so a callback that acts on the data has to tolerate that second call.
					callBackBlock.onPostExecute(result, records);

					// 再以空数据回调一次
					result = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
					callBackBlock.onPostExecute(result, null);
				} else {
					// 构造一个新的结果数据运行回调块代码
					result = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
					callBackBlock.onPostExecute(result, null);
				}
			}
		};

		HttpClient.post(httpRequest, GlobalParam.context);
	}	
	
	/**
	 * 批量上传训练记录
	 */
	@Override
	public void submitTrainRecords(final String tk,
			final List<TrainRecord> records,
			final CallBackBlock<List<UploadResult>> callBackBlock) {


		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/training/record/uploadRecords";
		
		Map<String, String> bodyParameter = new LinkedHashMap<String, String>();
		bodyParameter.put("tk", tk);
		
		GsonParser<List<TrainRecord>> parser = new GsonParser<List<TrainRecord>>();
		// The whole list is serialized in one pass, so its JSON is already an array and needs no
		// extra brackets.
		String trainRecordJSON = parser.toJson(records, new ParameterizedTypeImpl(null, Model.class));
		bodyParameter.put("json", trainRecordJSON);
		httpRequest.bodyParameter = bodyParameter;
		
		
		httpRequest.listener = new HttpRequestListener() {		
			@Override
			public void onRequestBackListener(CommonResult result, String retStr) {
				if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					
					try{
						Type listType_uploadResult = new TypeToken<Response<List<UploadResult>>>() {}.getType();
						// 对返回结果进行二级匹配Gson json串解析
						Response<List<UploadResult>> responseDTOs = new Gson().fromJson(retStr,listType_uploadResult);
						// The list is forwarded as is; its length and order are whatever the
						// server returns, with no check against the number of records sent.
						List<UploadResult> uploadResults = responseDTOs.getData();
						
						// 构造一个新的结果数据运行回调块代码
						result = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
						callBackBlock.onPostExecute(result, uploadResults);					
					}catch(Exception e){
						// 构造一个新的结果数据运行回调块代码
						result = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
						callBackBlock.onPostExecute(result, null);
					}					
					
				} else {
					// 构造一个新的结果数据运行回调块代码
					result = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
					callBackBlock.onPostExecute(result, null);
				}
			}
		};
		HttpClient.post(httpRequest, GlobalParam.context);
	}

	/**
	 * 获取训练扫描二维码
	 */
	@Override
	public void getTrainingScanQRCode(final String tk, final CallBackBlock<StatusA<String>> callBack) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/verify/getTrainingScanQRCode";
		Map<String, String> bodyParameter = new LinkedHashMap<String, String>();
		bodyParameter.put("tk", tk);
		httpRequest.bodyParameter = bodyParameter;

		httpRequest.listener = new HttpRequestListener() {
			@Override
			public void onRequestBackListener(CommonResult result, String retStr) {
				if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					Gson gson = new Gson();
					Type listType = new TypeToken<StatusA<String>>() {
					}.getType();
					// Unlike getNextMaxCount, the whole StatusA wrapper is handed to the caller,
					// not just its data field.
					StatusA<String> statusA = gson.fromJson(retStr, listType);
					// 构造一个新的结果数据运行回调块代码
					result = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
					callBack.onPostExecute(result, statusA);
				}
				else {
					// 构造一个新的结果数据运行回调块代码
					result = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
					callBack.onPostExecute(result, null);
				}
			}
		};
		// Sent as GET, like getSchedule and getNextMaxCount, while the upload and sync methods use
		// HttpClient.post.
		HttpClient.get(httpRequest, GlobalParam.context);
	}
}
