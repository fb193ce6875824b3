/*
 * Runs a vision check driven by the camera. Grayscale preview frames go to a native tracker, and
 * its results are turned into an estimated distance once a unit ratio has been calibrated from an
 * earlier frame. On start the screen asks whether voice prompts are wanted, and it creates a
 * speech synthesizer and a recognition engine that are released in onDestroy. onCameraFrame and
 * the start button share unitRatio and prompted, which decide whether to calibrate, show
 * distances, finish prompting or start recognition. UI work is posted to a handler or run on the
 * UI thread. showResult lazily inflates a result panel with a chart page and three text sections.
 */
package org.quatetra.youyan.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.objdetect.CascadeClassifier;
import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.common.modules.opencv.cvview.PortraitCameraView;
import org.quatetra.youyan.common.modules.opencv.utils.DistanceHelper;
import org.quatetra.youyan.common.modules.xfyun.IatEngine;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.WindowUtils;
import org.quatetra.youyan.jni.opencv.DetectionBasedTracker;
import org.quatetra.youyan.bean.CheckReport;
import org.quatetra.youyan.model.CheckResult;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class VisionCheckActivity extends FragmentActivity implements CameraBridgeViewBase.CvCameraViewListener2 {

	@Bind(R.id.ll_vision)
	LinearLayout ll_vision;
	@Bind(R.id.fd_activity_surface_view)
	PortraitCameraView mOpenCvCameraView;
	@Bind(R.id.title_layout)
	HeadLayout title_layout;
	@Bind(R.id.iv_icon_1)
	ImageView iv_icon_1;
	@Bind(R.id.iv_icon_2)
	ImageView iv_icon_2;
	@Bind(R.id.iv_icon_3)
	ImageView iv_icon_3;

	@Bind(R.id.bt_start)
	Button bt_start;

	
	
    File cascadeFile;   
    CascadeClassifier faceCascade;
    int screenWidth;
    /**
     * Allocated in onCameraViewStarted and released in onCameraViewStopped; between those calls
     * each frame's gray image replaces it.
     */
    private Mat grayFrame;
	private TextView diagnosisText;
	private TextView adviceText;
	private TextView analysisText;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visioncheck);
		// Keeps the display on for the whole check, because the user stands away from the device
		// and does not touch it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before any bound view is used, including setCvCameraViewListener just below.
        ButterKnife.bind(this);
        
        iatEngine = new IatEngine(this);
		
		mOpenCvCameraView.setCvCameraViewListener(this);
		
		
		title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
		title_layout.setTitle("视力检查");
		title_layout.setRightTitleSize(14);
		title_layout.setRightTitle("识别中");
		
		
		
		// The width is kept for showCoinIcon, which starts the icon this many pixels to the right
		// so it slides in from the screen edge.
		DisplayMetrics metrics2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics2);
		screenWidth = metrics2.widthPixels;

		// initListener is a field initializer, so it is already non-null when onCreate runs.
		synthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
		
		showVoicePrompt();
	}
	
    @Override
    public void onPause()
    {
        super.onPause();
        if (mOpenCvCameraView != null)
            mOpenCvCameraView.disableView();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mOpenCvCameraView != null)
            mOpenCvCameraView.enableView();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mOpenCvCameraView != null)
			mOpenCvCameraView.disableView();
		// Both the engine and the synthesizer are released unconditionally, which relies on
		// onCreate having created them.
		iatEngine.release();
		
		synthesizer.stopSpeaking();
		synthesizer.destroy();
	}
	
	private void showVoicePrompt() {
		// The dialog cannot be cancelled, so the user must pick one of the two buttons, and each
		// button's listener gets this activity.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否需要语音提示").setCancelable(false).setPositiveButton(getString(R.string.need), new EnableVoiceClickListener(this)).setNegativeButton(getString(R.string.unneed), new DisableVoiceClickListener(this)).create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowUtils.setWindowWidth(window, 0.85f);
		dialog.show();
	}

	// ------------TTS--------------

	private boolean speechPending = false;

	SpeechSynthesizer synthesizer;
	private final long speakTimeout = 10000;
	private long elapsedTime = 10000;
	private final int interval = 500;


	/**
	 * Slides iv_icon_1 linearly from screenWidth to 0 over 500 ms. The spoken cue is played only
	 * when speakEnabled is set.
	 */
	final void showCoinIcon() {
		iv_icon_1.setVisibility(View.VISIBLE);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_icon_1, "translationX", screenWidth,0).setDuration(500);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.addListener(new CoinAnimatorListener(this));
		objectAnimator.start();
		
		if(this.speakEnabled){
			synthesizer.startSpeaking(getString(R.string.tts_find_coin_pre), null);
		}
	}

	private void postSpeakPrompt() {
		handler.post(new SpeakPromptRunnable(this));
	}

	/**
	 * Off by default; showCoinIcon reads it to decide whether to speak.
	 */
	public boolean speakEnabled = false;
	private void postRecognizeStart() {
		handler.post(new RecognizeStartRunnable(this));
	}
	/**
	 * The listener is set before recognition starts so that the first results already go to it.
	 */
	final void startRecognition() {
		this.iatEngine.setListener(new RecognizeListener(this));
		this.iatEngine.startRecognize();
	}
	
	
	/**
	 * True while a prompt or recognition is under way; while it is set, onCameraFrame neither
	 * calibrates nor computes distances.
	 */
	boolean prompted = false;
	Handler handler = new PromptHandler(this);
	
	@OnClick(R.id.bt_start)
	public void start(Button source){
		source.setClickable(false);
		started = true;
		if(this.unitRatio>0){
			this.onPromptFinished();
		}else{
			this.prompted = true;
			postRecognizeStart();
		}
	}
	
	/**
	 * Goes through runOnUiThread so that it can be called both from the click handler and from the
	 * camera frame callback.
	 */
	public void onPromptFinished(){
		runOnUiThread(new UiRunnable(this));
	}


	private float threshold = 0.2f;
	private void showDistance(int distance) {
		handler.post(new DistanceRunnable(this, distance));
	}

	/**
	 * Uses OpenCV libraries bundled with the app if initDebug can load them. Otherwise it asks for
	 * OpenCV 3.0.0 asynchronously. Both paths end in mLoaderCallback.onManagerConnected.
	 */
	final void initOpenCv() {
		if (!OpenCVLoader.initDebug()) {
			OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
		} else {
			mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
		}
	}

	private BaseLoaderCallback mLoaderCallback = new OpenCvLoaderCallback(this, this);

	@Override
	public void onCameraViewStarted(int width, int height) {
		grayFrame = new Mat();
	}

	@Override
	public void onCameraViewStopped() {
		grayFrame.release();
	}

	DetectionBasedTracker tracker;
	
	
	private int detectMode = 0;
	
	@Override
	public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
		grayFrame = inputFrame.gray();

		// A new MatOfRect is created for each frame, passed to native code by address and released
		// before returning.
		MatOfRect faces = new MatOfRect();

		// While tracker is null, frames are shown without detection.
		if (tracker != null) {
			tracker.nativeDetectFaceCircle(tracker.getNativePointer(), grayFrame.getNativeObjAddr(), faces.getNativeObjAddr(),
					detectMode);
			int resultArray[] = tracker.getResultArray();
			Log.d("resultArray", "resultArray[0] :" + resultArray[0] + " resultArray[1] :" + resultArray[1]);
			// Frames are used only when the first result value is positive.
			if (resultArray[0] > 0) {
				if(this.unitRatio>0){
					
					Log.d("resultArray", "monad > 0 "+unitRatio+" ,IsPrompted: "+prompted);
					if(!this.prompted){
						// Integer division, for example 300 / 15 gives 20; DistanceHelper then
						// turns that unit count and the preview size into a distance. At 100 or
						// more, prompting is finished.
						int monad = resultArray[0] / unitRatio;
						int distances = DistanceHelper.getRealDistance(monad,	mOpenCvCameraView.getCameraPreviewSize());
						Log.d("resultArray", "distances: " + distances);
						showDistance(distances);
						if(distances >= 100){
							this.onPromptFinished();
						}
						
					}else{
						Log.d("resultArray", "wait speaking over!");
					}
				}else{
					
					// Calibration runs only while still uncalibrated (-1) and not prompting, and
					// needs a second value above 10. For example, 600 and 40 give a unitRatio of
					// 15.
					if(resultArray[0] > -1 && resultArray[1] > -1 && !prompted && unitRatio==-1){
						if(resultArray[1] > 10){
							// Set before posting so that later frames neither calibrate again nor
							// compute distances until the prompt is done.
							this.prompted = true;
							int monad = resultArray[0] / resultArray[1];
							this.unitRatio = monad;
							postSpeakPrompt();
						}
					}
					Log.d("resultArray", "monad: " + unitRatio + " speak！");
				}
			}
		}
		faces.release();
		return grayFrame;
	}
	
	/**
	 * Only the first call does anything, because webView is assigned inside the branch; inflating
	 * the ViewStub replaces it, so it could not be inflated a second time anyway.
	 */
	public void showResult(CheckResult checkResult){
		if(webView==null){
			ViewStub stub = (ViewStub) findViewById(R.id.stub_checkresult);
			stub.inflate();
			webView = (WebView) findViewById(R.id.webView);
			ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			layoutParams.height = metrics.heightPixels/2;
			webView.setFocusable(true);
			webView.getSettings().setJavaScriptEnabled(true);
			
			// The cast requires the web view's parent to be a LinearLayout. The view is sized to
			// half the screen height and the full screen width.
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) webView.getLayoutParams();
			layoutParams2.height = metrics.heightPixels/2;
			layoutParams2.width = metrics.widthPixels;
			
			webView.setLayoutParams(layoutParams2);
			
			diagnosisText = (TextView) this.findViewById(R.id.tv_diagnosis);
			adviceText = (TextView) this.findViewById(R.id.tv_advice);
			analysisText = (TextView) this.findViewById(R.id.tv_analysis);
			
			// Looks up the current user by AppConstants.userId; the user's tk is put into the
			// chart URL.
			User u = new Select().from(User.class).where("ID=?",AppConstants.userId).executeSingle();
			// Only the first report is shown, and an empty data list throws here.
			CheckReport checkReport = checkResult.getData().get(0);
			String url="http://203.0.113.10:9090/api/check/vision/showResultChart?tk="+u.tk+"&id="+checkReport.getCheck_id();
			// the token is masked before logging
			Logger.log("视力检测", url.replace("tk=" + u.tk, "tk=***"));
			webView.loadUrl(url);
			// The detail list needs at least three entries (diagnosis, advice, analysis) or get
			// throws. Only the diagnosis is shown without numbers.
			ArrayList<String[]> detail = checkReport.getReport_detail();
			this.diagnosisText.setText(formatLines(detail.get(0), false));
			this.adviceText.setText(formatLines(detail.get(1), true));
			this.analysisText.setText(formatLines(detail.get(2), true));
		}
	}
	
	/**
	 * Joins the lines, each ending in a newline, with an optional 1-based prefix: ["a","b"] with
	 * numbers gives "1.a\n2.b\n". A null array gives "".
	 */
	private String formatLines(String[] lines,boolean showNumber){
		StringBuilder sb = new StringBuilder();
		if(lines!=null){
			for(int i=0;i<lines.length;i++){
				if(showNumber)
					sb.append(String.valueOf(i+1)+".");
				sb.append(lines[i]+"\n");
			}
		}
		return sb.toString();
	}

	/**
	 * -1 means not calibrated yet; a positive value is the calibrated ratio that onCameraFrame
	 * divides by.
	 */
	private int unitRatio = -1;
	private boolean started;
	public IatEngine iatEngine;
	private boolean finished;

	private InitListener initListener = new SpeechInitListener(this);
}
