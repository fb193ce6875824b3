/*
 * Scan screen on BaseScanActivity: onCreate sizes the preview and overlay, starts a reversing
 * scan-line animation, turns on vibration and beep and picks a hint by the user's age.
 * onSurfaceReady maps the crop area into camera coordinates for the base class. onScanResult
 * returns decoded text with result code 100, while the shop button switches the main screen's tab
 * and returns 200.
 */
package org.quatetra.youyan.features.qcode;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.quatetra.youyan.BaseScanActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.camera.CameraManager;
import org.quatetra.youyan.content.ContentConstants;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.widget.MyToast;

public class ScanDeviceActivity extends BaseScanActivity implements View.OnClickListener {
	private static final String TAG = "ScanDeviceActivity";
	
	private Button cancelButton;
	private Button shopButton;
	private TextView hintView;
	private RelativeLayout rootLayout;
	private RelativeLayout cropLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_device);
		
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		shopButton = (Button) findViewById(R.id.bt_shop);
		cancelButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		
		hintView = (TextView) findViewById(R.id.tv_hint);
		
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		int w = params.width;
		// The preview keeps its layout width and takes the screen's aspect ratio: width 600 on a
		// 1080x1920 screen gives height 600*1920/1080 = 1066 after integer division. This needs a
		// fixed pixel width, since MATCH_PARENT and WRAP_CONTENT are negative constants.
		int h = w * ContentConstants.screenHeight / ContentConstants.screenWidth;
		params.width = w;
		params.height = h;
		surfaceView.setLayoutParams(params);
		
		// The root spans the preview plus half the leftover screen width, e.g. (1080-600)/2+600 =
		// 840.
		int rootW = (ContentConstants.screenWidth - w) / 2 + w;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.height = h;
		layoutParams.width = rootW;
		rootLayout.setLayoutParams(layoutParams);
		
		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		// The line slides from its parent's top to 90% of its height in 1.5 s, then back, without
		// end.
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.90f);
		animation.setDuration(1500);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(animation);
		
		setVibrate(true);
		setPlayBeep(true);
		
		//是否戴老花镜状态
		int second = 0;
		// DATE_PATTERN is tried first and ALT_DATE_PATTERN after any failure; if that also throws
		// ParseException the age stays 0 and the under-40 hint is chosen.
		try {
			second = DateUtil.getAge(new SimpleDateFormat(DateUtil.DATE_PATTERN).parse(UserSession.birthDay).getTime());
		} catch (Exception e) {
			try {
				second = DateUtil.getAge(new SimpleDateFormat(DateUtil.ALT_DATE_PATTERN).parse(UserSession.birthDay).getTime());
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
		}
		hintView.setText(second >= 40 ? getString(R.string.tool_hint_40year_up) : getString(R.string.tool_hint_40year_down));
	}
	
	@Override
	public void onSurfaceReady(SurfaceHolder holder) {
		Point cameraResolution = CameraManager.getInstance().getCameraResolution();
		int cW = cameraResolution.y;
		int cH = cameraResolution.x;
		
		//设置扫描区域（全屏扫描时可不用理会）
      int left = 0;
      // Distances in the view are scaled by camera size over view size: cH 1080, crop top 300 and
      // view height 1066 give 1080*300/1066 = 303. The frame starts at the left edge, and its size
      // is a fixed 260dp square scaled the same way.
      int top = cH * cropLayout.getTop() / surfaceView.getHeight();
      int right= cW * DensityUtil.dip2px(this, 260) / surfaceView.getWidth();
      int bottom = cH * DensityUtil.dip2px(this, 260) / surfaceView.getHeight();
      setFrameLeft(left);
      setFrameTop(top);
      setFrameWidth(right);
      setFrameHeight(bottom);
	}
	
	@Override
	public void onScanResult(String resultString) {
		// An empty result only shows a toast and keeps the scanner open; other text is returned
		// under the key String.class.getName().
		if (resultString.equals("")) {
			MyToast.show(this, getString(R.string.scan_fail));
		} else {
			setResult(100, new Intent().putExtra(String.class.getName(), resultString));
			finish();
		}
	}
	
	@Override
	public void onPreviewReady() {
		MyToast.show(this, getString(R.string.no_camera_permissions));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel: finish(); break;
		case R.id.bt_shop:
			// Posts MSG_SET_TAB with argument 3 to the main screen's handler before returning code
			// 200.
			MainActivity.contentHelper.obtainMessage(MainHandler.MSG_SET_TAB, 3).sendToTarget();
			setResult(200);
			finish();
			break;
		}
	}
	
}
