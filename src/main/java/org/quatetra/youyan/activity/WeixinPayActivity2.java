/*
 * Starts a WeChat payment for one order. The order number from the intent and the session token
 * are sent in a GET request on a background task. The JSON reply is parsed into pay info, from
 * which a PayReq is built and sent through the WeChat API. The activity finishes itself as soon as
 * it is paused, so it does not stay on the stack after the payment screen comes up.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.GsonProvider;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.WeChatPayInfo;

public class WeixinPayActivity2 extends AppCompatActivity {
	
	/**
	 * Read from the "order_num" extra; if the extra is missing this is null, and string
	 * concatenation puts "null" into the query.
	 */
	private String orderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_pay2);
		Intent intent = getIntent();
		orderNum = intent.getStringExtra("order_num");
		// Created before the task starts so that sendPayRequest can use it when the result
		// arrives.
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId);
		
		new PrePayInfoTask().execute();
	}
	private IWXAPI wxApi;
	
	
	/**
	 * 线程方式获取预支付订单信息
	 */
	class PrePayInfoTask extends AsyncTask {
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result != null) {
				String json = result.toString();
				StatusA<WeChatPayInfo> status = GsonProvider.getGson().fromJson(
						json, new WeixinOrderTypeToken(this).getType());
				if (status != null && status.data != null) {
					sendPayRequest(status.data);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			URL url = null;
			HttpURLConnection urlConnection = null;
			try {
				url = new URL(
						"http://203.0.113.11/api/shopping/getPrePayInfo?order_num="
								+ orderNum + "&tk="+UserSession.token);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
				if (urlConnection.getResponseCode() == 200) {
					InputStream in = urlConnection.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len =0;
					while((len=in.read(buffer))!=-1){
						baos.write(buffer, 0, len);
					}
					return baos.toString();
				}
			} catch (IOException e) {
				// Any IOException is printed and falls through to return null.
				e.printStackTrace();
			}

			return null;
		}
	}
	
	private void sendPayRequest(WeChatPayInfo orderInfo) {
		if(orderInfo!=null){
			PayReq req = new PayReq();
			req.appId = orderInfo.getAppid();
			req.partnerId = orderInfo.getPartnerid();
			req.prepayId = orderInfo.getPrepayid();
			// The package value is a fixed constant; all other fields are copied from the server's
			// reply.
			req.packageValue = "Sign=WXPay";
			req.nonceStr = orderInfo.getNoncestr();
			req.timeStamp = orderInfo.getTimestamp();
			req.sign = orderInfo.getSign();
			wxApi.sendReq(req);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means the activity closes as soon as another screen covers it.
		finish();
	}
	
}
