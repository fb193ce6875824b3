/*
 * Shows one photo full-screen and saves it on request. onCreate takes the URL from the
 * EXTRA_PHOTO_URL extra, loads it into the ImageView with Glide and attaches a PhotoViewAttacher
 * for zoom and taps. The download button runs downloadPhoto, which fetches the same URL with
 * OkHttp, writes the body into the folder from getSaveDirectory and reports the outcome with
 * toasts posted to the UI thread. onDestroy cleans up the attacher.
 */
package org.quatetra.youyan.features.photo;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.quatetra.youyan.R;
import org.quatetra.youyan.exception.SdcardNotWritableException;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.MyToast;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends AppCompatActivity {

	static final String FLING_VELOCITY_FORMAT = "Fling velocityX: %.2f, velocityY: %.2f";
	/**
	 * Intent extra key carrying the URL that is both displayed and downloaded.
	 */
	public static final String EXTRA_PHOTO_URL = "Photo_URL";
	private static final String TAG = "PhotoActivity";
	
	private ImageView imageView;
	private String photoUrl;
	private View loadingView;
	private PhotoViewAttacher photoAttacher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		loadingView = findViewById(R.id.pl_loading);
		imageView = (ImageView)findViewById(R.id.iv_photo);
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.setOnPhotoTapListener(new PhotoTapListener());
		photoAttacher.setOnMatrixChangeListener(new PhotoMatrixListener());
		
		findViewById(R.id.bt_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadPhoto();
			}
		});
		
		Intent intent = getIntent();
		if (intent != null) {
			photoUrl = intent.getStringExtra(EXTRA_PHOTO_URL);
			//加载图片
			Glide.with(this).load(photoUrl).into(imageView);
		}
	}
	
	private void downloadPhoto() {
		boolean useOKHTTPDownload = true;
		if (useOKHTTPDownload) {
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(photoUrl).build();
			Call call = client.newCall(request);
			// enqueue runs the request on an OkHttp background thread, which is why every toast
			// from these callbacks goes through runOnUiThread.
			call.enqueue(new Callback() {
				
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// An unsuccessful status closes the body to release the connection and shows
					// the failure toast.
					if (!response.isSuccessful()) {
						response.body().close();
						showSaveFailed();
						return;
					}
					String directory = PhotoActivity.this.photoUrl;
					if (!TextUtils.isEmpty(directory) && directory.contains("/")) {
						String[] split = directory.split("/");
						
						final File file;
						try {
							String saveDirectory = getSaveDirectory();
							if (saveDirectory == null) {
								response.body().close();
								showSaveFailed();
								return;
							}
							file = new File(saveDirectory + split[split.length - 1]);
							// The whole body is copied into the file, replacing one of the same
							// name; an IOException here reaches the catch below and shows the
							// failure toast.
							FileUtils.copyInputStreamToFile(response.body().byteStream(), file);
							PhotoActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									MyToast.show(PhotoActivity.this, getString(R.string.saved) + ":" + file.getAbsolutePath());
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
							showSaveFailed();
						}
					}
				}
				
				@Override
				public void onFailure(Call call, IOException e) {
					showSaveFailed();
				}
			});
		} else {
			String filePath = photoUrl;
			if (!TextUtils.isEmpty(filePath) && filePath.contains("/")) {
				String[] split = filePath.split("/");
				try {
					File file = new File(getSaveDirectory() + split[split.length - 1]);
					if (!file.exists()) {
						FileUtils.copyFile(null, file);
					}
					MyToast.show(this, getString(R.string.saved) + ":" + file.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void showSaveFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyToast.show(PhotoActivity.this, getString(R.string.tip_save_fail));
			}
		});
	}
	
	/**
	 * 获取存储的路径，返回null 时，不能存储。
	 */
	public String getSaveDirectory(){
		 // Returns a directory path ending in a slash, or null when external storage is not
		 // mounted. Writability is probed by creating and deleting a test file in the storage
		 // root; on success Download/图片/ below it is used and created if absent. If createNewFile
		 // returns false (this includes the case where the test file already exists) or any other
		 // exception occurs, the method switches to the app's first external files directory.
		 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		   File path = Environment.getExternalStorageDirectory();
		   File file = new File(path, "text.txt");
		   try {
			// 创建测试文件，不能创建时表示没有SD卡写入权限
			boolean newFile = file.createNewFile();
			if (!newFile) {	// 不能新建文件,可认为不能写入sdcard,转到外部私有目录
				throw new SdcardNotWritableException(); 
			}
			file.delete();	// 此处是文件可新建的情况
			String path2 = path.getAbsolutePath() + "/Download/图片/";
			File dir = new File(path2);
			if (!dir.exists()) {	//是否存在目录
				dir.mkdirs();//创建目录
			}
			
			return path2;//正常返回正常存储路径
			} catch (Exception e) {
				File[] files = ContextCompat.getExternalFilesDirs(PhotoActivity.this, null);
				Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", files[0].getAbsolutePath());
				if (files != null && files.length > 0) {
					if (!files[0].exists()) {
						files[0].mkdirs();
					}
					return files[0].getAbsolutePath() + "/";
				}
			}
		 }
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (photoAttacher != null) {
			photoAttacher.cleanup();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Closes with no enter animation for the screen beneath and a slide-out exit animation for
		// this one.
		overridePendingTransition(0, R.anim.slide_closeexit_bottom);
	}
	
	private class PhotoFlingListener {

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return true;
		}

	}
	
	private class PhotoMatrixListener implements PhotoViewAttacher.OnMatrixChangedListener {
		
		@Override
		public void onMatrixChanged(RectF rect) {
		}
		
	}
	
	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
		
		@Override
		public void onPhotoTap(View view, float x, float OkHttpClient) {
			// A tap closes the screen only while the photo sits at its minimum zoom; at any other
			// scale it just logs the current and limit scales.
			if (photoAttacher.getScale() == photoAttacher.getMinimumScale()) {
				Logger.verbose(TAG, "small: " + photoAttacher.getScale() + " , Min: " + photoAttacher.getMinimumScale() + " , Max:" + photoAttacher.getMaximumScale() + " ,Med:" + photoAttacher.getMediumScale());
				finish();
			} else {
				Logger.verbose(TAG, "other: " + photoAttacher.getScale() + " , Min: " + photoAttacher.getMinimumScale() + " , Max:" + photoAttacher.getMaximumScale() + " ,Med:" + photoAttacher.getMediumScale());
			}
		}

		public void onOutsidePhotoTap() {
			MyToast.show(PhotoActivity.this, "You have a tap event on the place where out of the photo.");
		}
		
	}
}
