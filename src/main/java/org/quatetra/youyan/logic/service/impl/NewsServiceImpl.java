/*
 * Talks to a remote news API, fetching news categories, news lists and single news items, and
 * uploading or deleting lists of NewsResult entries. The callback methods build an HttpRequest
 * with a LinkedHashMap of parameters and a listener, then pass it to HttpClient with
 * GlobalParam.context. The listener parses the JSON reply with Gson and calls block.onPostExecute
 * once, with the CommonResult and the parsed data, or null when parsing fails. The blocking
 * methods open connections directly and return a News or null. The previous/next variants also
 * save the item locally and point the current user's UserNowContent row, looked up by
 * AppConstants.userId, at the saved record.
 */
package org.quatetra.youyan.logic.service.impl;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.db.dao.BookDatabase;
import org.quatetra.youyan.db.dao.NewsListStore;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.HttpURLConnectionWrap;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.model.Response;
import org.quatetra.youyan.http.parser.impl.GsonParser;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.GsonProvider;
import org.quatetra.youyan.util.TextFileWriter;
import org.quatetra.youyan.logic.service.BaseService;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.model.Status;
import org.quatetra.youyan.model.StatusA;
import org.quatetra.youyan.model.UserNowContent;

public class NewsServiceImpl extends BaseService implements INewsService {

	private static final String TAG = "NewsServiceImpl";

	@Override
	public void getNewsCategories(String tk,
								  final CallBackBlock<StatusA<List<NewsCategory>>> block) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/getNewsCategories";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("tk", tk);
		httpRequest.bodyParameter = map;
		httpRequest.listener = new HttpRequestListener() {

			@Override
			public void onRequestBackListener(CommonResult commonResult,
					String resultInfo) {
				// The status stays null unless the code is success and parsing works, so a failed
				// request reaches the callback with its original CommonResult and no data.
				StatusA<List<NewsCategory>> status = null;
				if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					try {
						// The anonymous TypeToken subclass keeps the full generic type, so Gson
						// can build the List<NewsCategory> inside StatusA; a plain StatusA.class
						// would lose the element type.
						status = GsonProvider
								.getGson()
								.fromJson(
										resultInfo,
										new TypeToken<StatusA<List<NewsCategory>>>() {
										}.getType());
					} catch (Exception e) {
						// A parse failure is turned into a failure code with the exception message
						// as its description, so callers check only the result code.
						commonResult
								.setResultCode(ResultCode.RESULT_CODE_FAILURE);
						commonResult.setResultDesc(e.getMessage());
					}
				}
				block.onPostExecute(commonResult, status);
			}
		};
		HttpClient.get(httpRequest, GlobalParam.context);
		
	}

	@Override
	public void uploadIDs(List<NewsResult> lists, String tk,
			final CallBackBlock<StatusA<List<NewsResult>>> block) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/content/uploadIDs";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("tk", tk);

		Gson gson = new Gson();
		// A list serializes to a JSON array string, for example two entries become
		// "[{...},{...}]", which the server receives as the "json" form value.
		String json = gson.toJson(lists);
		map.put("json", json);
		map.put("tk", tk);
		httpRequest.bodyParameter = map;
		httpRequest.listener = new HttpRequestListener() {

			@Override
			public void onRequestBackListener(CommonResult commonResult,
					String resultInfo) {
				StatusA<List<NewsResult>> status = null;
				if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
					if (commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
						try {
							status = GsonProvider.getGson().fromJson(resultInfo,
									new TypeToken<StatusA<List<NewsResult>>>() {}.getType());
						} catch (Exception e) {
							commonResult.setResultCode(ResultCode.RESULT_CODE_FAILURE);
							commonResult.setResultDesc(e.getMessage());
						}
					}
				}
				block.onPostExecute(commonResult, status);
			}
		};
		HttpClient.get(httpRequest, GlobalParam.context);

	}

	@Override
	public void deleteIDs(List<NewsResult> lists, String tk,
			final CallBackBlock<Status> block) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/content/deleteIDs";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("tk", tk);

		Gson gson = new Gson();
		String json = gson.toJson(lists);
		map.put("json", json);
		map.put("tk", tk);
		httpRequest.bodyParameter = map;
		httpRequest.listener = new HttpRequestListener() {

			@Override
			public void onRequestBackListener(CommonResult commonResult,
					String resultInfo) {
				// Parsing into Status and calling the block are handed to the inherited
				// analyzeDataWithResult, unlike the inline parsing in the other callback methods.
				analyzeDataWithResult(commonResult, resultInfo, Status.class, block);
			}
		};
		HttpClient.get(httpRequest, GlobalParam.context);
	}

	@Override
	public void getNewContent(String tk, int newsContentID,
			final CallBackBlock<News> block) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/getNewsContent";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("newsID", String.valueOf(newsContentID));
		map.put("tk", tk);
		httpRequest.bodyParameter = map;
		httpRequest.listener = new HttpRequestListener() {

			@Override
			public void onRequestBackListener(CommonResult commonResult,
					String resultInfo) {
				// Unlike the other callback methods, this parses whatever text came back without
				// checking the result code first. A failed request therefore usually ends in the
				// catch below.
				try {
					Gson gson = new Gson();
					StatusA<List<News>> news = gson.fromJson(
						resultInfo,
						new TypeToken<StatusA<List<News>>>() {
						}.getType());
				
					// Only the first element of data is delivered: a reply with two news items
					// yields the first. An empty list throws here and is reported as a failure
					// with null.
					block.onPostExecute(commonResult, news.data.get(0));
				} catch (Exception e) {
					e.printStackTrace();
					// The code is set to failure but the description is left as it was.
					commonResult
							.setResultCode(ResultCode.RESULT_CODE_FAILURE);
					block.onPostExecute(commonResult, null);
				}
			}
		};
		HttpClient.get(httpRequest, GlobalParam.context);
	}
	
	/**
	 * Blocks the calling thread, with a 5 second connect timeout. Any exception, including a
	 * missing or empty data list, yields null instead of propagating.
	 */
	@Override
	public News getNewContnetBySync(String tk, int newsContentID){
		StringBuilder sb = new StringBuilder();
		sb.setLength(0);
		sb.append("http://203.0.113.1:9090/api/getNewsContent");
		// For newsContentID 42 and tk "abc" the URL ends in "?newsID=42&tk=abc"; values are
		// appended as given.
		sb.append("?").append("newsID").append("=").append(newsContentID);
		sb.append("&").append("tk").append("=").append(tk);
		News news = null;
		try {
			URL url = new URL(sb.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// HttpURLConnection throws an IOException here for error HTTP statuses, which the
			// catch turns into a null return.
			InputStream inStream = conn.getInputStream();
			String jsonStr = TextFileWriter.readText(inStream);
			Response<List<News>> response = new GsonParser<List<News>>().parser(jsonStr, new TypeToken<Response<List<News>>>(){}.getType());
			news = response.getData().get(0);
		} catch (Exception e) {
			news = null;
			e.printStackTrace();
		}
		return news;
	}

	@Override
	public News getPreNewsContent(String tk, String newsDate, String newsCategory) {
		HttpURLConnectionWrap urlConnectionWrap = new HttpURLConnectionWrap("http://203.0.113.1:9090/api/getPreNewsContent?newsCategory="
			+ newsCategory + "&newsDate=" + newsDate + "&tk=" + tk);
		News news = null;
		try {
			String jsonStr = urlConnectionWrap.get();
			// A null body or an empty data list returns null before anything is written locally.
			if(jsonStr == null){
				return null;
			}
			Response<List<News>> response = new GsonParser<List<News>>().parser(jsonStr, new TypeToken<Response<List<News>>>(){}.getType());
			if(response.getData().isEmpty()){
				return null;
			}
			news = response.getData().get(0);
			// The item is saved twice: first through its own save(), then through
			// BookDatabase.saveNews for the current user. The id returned by the second save is
			// what UserNowContent records.
			news.save();
			BookDatabase utils = new BookDatabase();
			long trainID = utils.saveNews(news , AppConstants.userId);
			// executeSingle returns one UserNowContent row for the user. Its train id is then
			// moved to the newly fetched item.
			UserNowContent nowContent = new Select().from(UserNowContent.class).where("userID=?", AppConstants.userId).executeSingle();
 			nowContent.setTrainID(trainID);
 			nowContent.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return news;
	}

	@Override
	public News getNextNewsContent(String tk, String newsDate, String newsCategory) {
		// Follows the same steps and order as getPreNewsContent, using the next-item endpoint.
		HttpURLConnectionWrap urlConnectionWrap = new HttpURLConnectionWrap("http://203.0.113.1:9090/api/getNextNewsContent?newsCategory="
		+ newsCategory + "&newsDate=" + newsDate + "&tk=" + tk);
		News news = null;
		try {
			String jsonStr = urlConnectionWrap.get();
			if(jsonStr == null){
				return null;
			}
			Response<List<News>> response = new GsonParser<List<News>>().parser(jsonStr, new TypeToken<Response<List<News>>>(){}.getType());
			if(response.getData().isEmpty()){
				return null;
			}
			news = response.getData().get(0);
			// Saving and repointing UserNowContent happen before the return, so the caller gets an
			// item already recorded as the user's current content.
			news.save();
			BookDatabase bookDatabase = new BookDatabase();
			long trainId = bookDatabase.saveNews(news, AppConstants.userId);
			UserNowContent userNowContent = new Select().from(UserNowContent.class).where("userID=?", AppConstants.userId).executeSingle();
			userNowContent.setTrainID(trainId);
			userNowContent.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return news;
	}
	
	@Override
	public void getNesListBycategoryID(String tk, final int categoryID ,
			int newsDate, final CallBackBlock<List<News>> block) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.requestURL = "http://203.0.113.1:9090/api/getNews";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("newsCategory", String.valueOf(categoryID));
		map.put("newsDate", String.valueOf(newsDate));
		map.put("tk", tk);
		httpRequest.bodyParameter = map;
		httpRequest.listener = new HttpRequestListener() {

			@Override
			public void onRequestBackListener(CommonResult commonResult,
					String resultInfo) {
				List<News> list = null;
				if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
					try {
						Response<List<News>> response = new GsonParser<List<News>>().parser(resultInfo, new TypeToken<Response<List<News>>>(){}.getType());
						list = response.getData();
						// The list is stored under categoryID before the callback runs. If storing
						// throws, the parsed list is discarded and failure is reported.
						new NewsListStore().store(list, categoryID);
					} catch (Exception e) {
						commonResult
						.setResultCode(ResultCode.RESULT_CODE_FAILURE);
					    // The description is set to a fixed text rather than the exception message
					    // used in getNewsCategories.
					    commonResult.setResultDesc("RESULT_CODE_FAILURE");
						list = null;
					}
				}
				block.onPostExecute(commonResult, list);
			}
		};
		// This is the only method here that sends its parameters with HttpClient.post; the other
		// callback methods use get.
		HttpClient.post(httpRequest, GlobalParam.context);
	}

}
