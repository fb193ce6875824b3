/*
 * Product scan screen on BaseScanActivity: onCreate wires the back button, binds the preview,
 * container and crop views, starts a scan-line animation and enables beep and vibration.
 * onSurfaceReady turns the crop rectangle into camera coordinates for the base class, and
 * onScanResult closes the screen, returning decoded text under "result".
 */
package org.quatetra.youyan.features.qcode;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.quatetra.youyan.BaseScanActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.camera.CameraManager;
import org.quatetra.youyan.widget.MyToast;

public class ScanProductActivity extends BaseScanActivity {
	private static final String TAG = "Zbar";
	
	private RelativeLayout containerLayout;
	private RelativeLayout cropLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_scan_product);
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		containerLayout = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		
		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		// The line sweeps from its parent's top to its full height in 2.5 s and back, repeating
		// without end.
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
		animation.setDuration(2500);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(animation);
		
		setPlayBeep(true);
		setVibrate(true);
	}

	@Override
	public void onSurfaceReady(SurfaceHolder holder) {
		Point cameraResolution = CameraManager.getInstance().getCameraResolution();
		// The resolution's x and y are swapped so cW scales horizontal view distances and cH
		// vertical ones.
		int cW = cameraResolution.y;
		int cH = cameraResolution.x;
		
		//设置扫描区域（全屏扫描时可不用理会）
       int x = cW * cropLayout.getLeft() / containerLayout.getWidth();
       // Each crop edge is scaled from container pixels to camera pixels: crop top 200 in a 1280
       // px tall container with cH 1920 gives 1920*200/1280 = 300; x, width and height use the
       // same ratio on their own axis.
       int y = cH * cropLayout.getTop() / containerLayout.getHeight();
       int width = cW * cropLayout.getWidth() / containerLayout.getWidth();
       int height = cH * cropLayout.getHeight() / containerLayout.getHeight();
       
       setFrameLeft(x);
       setFrameTop(y);
       setFrameWidth(width);
       setFrameHeight(height);
	}
	
	@Override
	public void onScanResult(String resultString) {
		// A failed decode still closes the screen but sets no result, so the caller receives
		// RESULT_CANCELED; success returns RESULT_OK.
		if (TextUtils.isEmpty(resultString)) {
			MyToast.show(ScanProductActivity.this, getString(R.string.scan_fail));
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	public void onPreviewReady() {
		MyToast.show(this, getString(R.string.no_camera_permissions));
	}

}
