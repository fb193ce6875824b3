/*
 * Runs an eye-strength check in stages. The user first chooses spoken prompts or silence, then
 * picks a text size in SelectFrontActivity. Next they read a random code in a blur stage and a
 * random digit in a break stage, choosing a value from 1 to 35 each time. The choices build one
 * StrengthCheckRequest, which is uploaded through an Rx API call, and the returned report is shown
 * in an inflated WebView with a popup summary. state2 moves from NO_STATE to STATE_IDLE,
 * STATE_BLUR_TEST, STATE_BREAK_TEST and back to NO_STATE once a result arrives, and voiceEnabled
 * decides whether each spoken prompt is started.
 */
package org.quatetra.youyan.main.check;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.CheckReport;
import org.quatetra.youyan.bean.CheckResult;
import org.quatetra.youyan.bean.CheckResultItem;
import org.quatetra.youyan.bean.StrengthCheckRequest;
import org.quatetra.youyan.bean.StrengthDetailReq;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.ContentConstants;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.engine.voice.tts.listener.SpeechCallback;
import org.quatetra.youyan.engine.opencv.detect.AverageFilter;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.util.RandomUtils;
import org.quatetra.youyan.util.StringUtils;
import org.quatetra.youyan.util.TrainingLevels;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.OptionsPopupWindow;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.ResultPopupWindow;
import org.quatetra.youyan.widget.TitleView;

public class CheckEyeStrengthActivity extends BaseActivity {
	/**
	 * Value of state2 before a voice choice and again after a result arrives; in it, as in every
	 * state but STATE_BREAK_TEST, handleBack finishes the activity.
	 */
	private static final int NO_STATE = -1;

	@Bind(R.id.titleView)
	TitleView titleView;
	@Bind(R.id.iv_prompt)
	ImageView iv_prompt;
	@Bind(R.id.rl_prompt)
	RelativeLayout rl_prompt;
	@Bind(R.id.rl_check)
	RelativeLayout rl_check;
	@Bind(R.id.rl_translate)
	RelativeLayout rl_translate;
	@Bind(R.id.tv_check)
	TextView tv_check;
	@Bind(R.id.iv_check)
	ImageView iv_check;
	private final String logTag = "GYR";
	/**
	 * The break stage is the only state in which back steps to an earlier stage instead of
	 * finishing.
	 */
	private final int STATE_BREAK_TEST = 2;
	private final int STATE_BLUR_TEST = 1;
	/**
	 * Set once a voice choice is made, while the font selector is open; no picker branch acts on
	 * it.
	 */
	private final int STATE_IDLE = 0;
	private ProgressDialog progressDialog;
	private ViewStub resultStub;
	Button btUnsupport;// 不同意
	Button btSupport;// 同意
	OptionsPopupWindow optionsPopup;
	private SpeechSynthesizer speechSynthesizer;
	public boolean voiceEnabled = false;

	/**
	 * Only logs whether the synthesizer initialised; a failure here does not stop later speaking
	 * calls.
	 */
	private InitListener initListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				Log.e(logTag, "error code = " + code);
			} else {
				Log.i(logTag, "succes code = " + code);
			}
		}
	};
	private int state2 = NO_STATE;
	/**
	 * Size in millimetres, applied with COMPLEX_UNIT_MM in showCheckView; stays 4.5 until a
	 * selection result replaces it.
	 */
	private float textSize = 4.5f;
	/**
	 * Collects age, start and end times, local id and the detail values across the stages;
	 * initData must set check_detail before onActivityResult or the picker calls
	 * getCheck_detail().
	 */
	private StrengthCheckRequest checkRequest = new StrengthCheckRequest();
	private AverageFilter eyeAnalyzer = new AverageFilter(2, 10);
	/**
	 * Kept so onDestroy can unsubscribe and a late result does not reach views after unbinding.
	 */
	private Subscription uploadSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_eyestrength);
		// Must run before titleView is used on the next line, since binding fills that field.
		ButterKnife.bind(this);
		titleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {

			@Override
			public void onBack() {
				handleBack();
			}
		});
		btUnsupport = (Button) findViewById(R.id.bt_unsupport);
		btUnsupport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				voiceEnabled = false;
				// Both buttons are disabled so that a second tap cannot open a second font
				// selector; onActivityResult with result code 1 re-enables them.
				btUnsupport.setClickable(false);
				btSupport.setClickable(false);
				openFontSelect();
				state2 = STATE_IDLE;

			}
		});
		btSupport = (Button) findViewById(R.id.bt_support);
		btSupport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Voice mode is entered only when a network is available; otherwise a toast is
				// shown and both buttons stay clickable.
				if (NetworkUtils.isNetworkAvailable(CheckEyeStrengthActivity.this)) {
					voiceEnabled = true;
					btUnsupport.setClickable(false);
					btSupport.setClickable(false);
					// The font selector opens only after the intro prompt completes, whether or
					// not the callback reports an error.
					speechSynthesizer.startSpeaking(getString(R.string.tts_findcoin_35cm), new SpeechCallback() {
						@Override
						public void onCompleted(SpeechError error) {
							openFontSelect();
							state2 = STATE_IDLE;
						}
					});
				} else {
					MyToast.show(CheckEyeStrengthActivity.this, ResourceHelper.getString(R.string.msg_unknownet));
				}

			}
		});
		// Creates the synthesizer that btSupport's handler depends on.
		initData();
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * Dismisses the picker first. In the break stage, it slides rl_translate right by
	 * TRANSLATE_DISTANCE, swaps in a new random code and the blur image, then slides it in from
	 * the left and replays the blur prompt. The stored blur value stays until the next blur
	 * selection overwrites it.
	 */
	private void handleBack() {
		dismissOptions();

		if (state2 == STATE_BREAK_TEST) {// 破裂测试,返回到模糊测试
			state2 = STATE_BLUR_TEST;
			final Animator translateAnimator = createTranslateAnimator(rl_translate, 251, 0f, ContentConstants.TRANSLATE_DISTANCE);

			translateAnimator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					tv_check.setText(RandomUtils.generateRandomCode());
					iv_check.setImageResource(R.drawable.check_sight_mouhu);
					Animator translateAnimator = createTranslateAnimator(rl_translate, 251, -ContentConstants.TRANSLATE_DISTANCE, 0f);
					translateAnimator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							if (voiceEnabled) {
								speechSynthesizer.startSpeaking(getString(R.string.tts_muohu), new SpeechCallback() {
									@Override
									public void onCompleted(SpeechError error) {
									}
								});
							}
						}
					});
					translateAnimator.start();

				}
			});
			translateAnimator.start();

		} else {

			finish();
		}
	}

	/**
	 * 创建平移动画
	 * 
	 * @param view
	 * @param duration
	 * @param fromX
	 * @param toX
	 */
	private Animator createTranslateAnimator(View view, int duration, float fromX, float toX) {
		final ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
		translateAnimator.setDuration(duration);
		return translateAnimator;
	}

	@Override
	public void onDestroy() {
		if (uploadSubscription != null) {
			uploadSubscription.unsubscribe();
		}
		ButterKnife.unbind(this);
		super.onDestroy();
		// The synthesizer is stopped and destroyed after super.onDestroy, and only if initData
		// created it.
		if (null != speechSynthesizer) {
			// 退出时释放连接
			speechSynthesizer.stopSpeaking();
			speechSynthesizer.destroy();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the closing slide transition on every finish, including from handleBack and
		// bt_finish.
		overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 returns to NO_STATE and re-enables both buttons so the voice choice can be
		// made again.
		if (resultCode == 1) {
			state2 = NO_STATE;
			btUnsupport.setClickable(true);
			btSupport.setClickable(true);
		} else if (resultCode == 0 && data != null) { // 选看字体大小
			rl_prompt.setVisibility(View.GONE);
			rl_check.setVisibility(View.VISIBLE);
			textSize = data.getFloatExtra("textSize", 4.5f);
			// The chosen size is stored in the request as a training level, not as millimetres.
			checkRequest.getCheck_detail().setCheck_size(TrainingLevels.levelForTextSize(textSize));
			state2 = STATE_BLUR_TEST;
			// Both branches show the check view; voice mode adds the blur prompt.
			if (voiceEnabled) {
				showCheckView();
				speechSynthesizer.startSpeaking(getString(R.string.tts_muohu), new SpeechCallback() {
					@Override
					public void onCompleted(SpeechError error) {
					}
				});
			} else {
				showCheckView();
			}

		}

	}

	/**
	 * Computes age from UserSession.birthDay with DATE_PATTERN; any exception falls back to
	 * ALT_DATE_PATTERN, and if that parse throws ParseException, grape stays 0.
	 */
	private void initData() {
		int grape = 0;
		try {
			String birthday = UserSession.birthDay;
			SimpleDateFormat formatter = new SimpleDateFormat(DateUtil.DATE_PATTERN);
			grape = DateUtil.getAge(formatter.parse(birthday).getTime());
		} catch (Exception e) {
			SimpleDateFormat formatter = new SimpleDateFormat(DateUtil.ALT_DATE_PATTERN);
			try {
				grape = DateUtil.getAge(formatter.parse(UserSession.birthDay).getTime());
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
		}

		checkRequest.setAge(grape);
		// Seconds since the epoch; end_date is set in the same unit when the break value is
		// chosen.
		checkRequest.setStart_date(System.currentTimeMillis() / 1000);
		checkRequest.setLocal_id(1);
		checkRequest.setCheck_detail(new StrengthDetailReq());

		// Created here rather than in a field initialiser because it needs this activity as
		// context; volume is passed as a string because setParameter takes string values.
		speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
		speechSynthesizer.setParameter(SpeechConstant.VOLUME, String.valueOf(50));
	}

	/**
	 * Creates a new progress dialog, sizes the code text in millimetres and shows a random code;
	 * each tap on rl_check opens the picker, whose handler acts on the current stage.
	 */
	private void showCheckView() {
		progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
		tv_check.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);
		tv_check.setText(RandomUtils.generateRandomCode());
		rl_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionsPicker();
			}
		});
	}

	/**
	 * Only the first result inflates the stub; later calls do nothing, since resultStub is then
	 * non-null. The report is the first element of result data, and the user's tk comes from the
	 * local database row matching UserSession.userId.
	 */
	private void showResult(CheckResult result) {
		if (resultStub == null) {
			rl_check.setVisibility(View.GONE);
			resultStub = (ViewStub) findViewById(R.id.stub_checkresult);
			resultStub.inflate();
			final CheckReport report = result.getData().get(0);
			final WebView webView = (WebView) findViewById(R.id.webView);

			final User user = new Select().from(User.class).where("ID=?", UserSession.userId).executeSingle();
			WebSettings set = webView.getSettings();
			set.setJavaScriptEnabled(true);
			// Software layering, with a redraw posted 2000 ms later, forces the WebView to paint
			// again after loading.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.postInvalidate();
				}
			}, 2 * 1000);

			Log.d(logTag, "requestFocus: " + webView.requestFocus());
			// The query string is appended directly, so SHOW_EYESIGHT_RESULT must already end with
			// its query separator.
			webView.loadUrl(GlobalURL.SHOW_EYESIGHT_RESULT + "id=" + report.getCheck_id() + "&tk=" + user.tk);
			findViewById(R.id.bt_result).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String[]> report_detail = report.getReport_detail();
					List<CheckResultItem> items = new ArrayList<CheckResultItem>();
					// Up to three sections are built, from report_detail indexes 0, 1 and 2
					// (diagnose, suggest, analyze); further entries are ignored and an empty list
					// yields no items.
					if (report_detail.size() > 0) {
						items.add(new CheckResultItem(ResourceHelper.getString(R.string.prefix_diagnose), StringUtils.joinLines(report_detail.get(0), true)));
						if (report_detail.size() > 1) {
							items.add(new CheckResultItem(ResourceHelper.getString(R.string.prefix_suggest), StringUtils.joinLines(report_detail.get(1), true)));
							if (report_detail.size() > 2) {
								items.add(new CheckResultItem(ResourceHelper.getString(R.string.prefix_analyze), StringUtils.joinLines(report_detail.get(2), true)));
							}
						}
					}
					ResultPopupWindow popupWindow = new ResultPopupWindow(CheckEyeStrengthActivity.this);
					popupWindow.setAnimationStyle(R.style.Window_Bottom2Top_Animation);
					String checkValueString = String.valueOf(report.getReport_u_value());
					SpannableString sp = new SpannableString(ResourceHelper.getString(R.string.prefix_check_value) + checkValueString + "U");

					// The first span colours characters 0 to 5. The second covers the value plus
					// the trailing U: for a value "12.5" it spans 5 to 10.
					sp.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.global)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 前缀变绿
					sp.setSpan(new ForegroundColorSpan(Color.BLACK), 5, checkValueString.length() + 5 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 后面变黑

					popupWindow.setResultTitle(sp);
					popupWindow.setResultItems(items);
					popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

				}
			});
			findViewById(R.id.bt_finish).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}

	}

	/**
	 * Request code 0 with a default size of 4.5; the font prompt starts right after the selector
	 * is launched instead of waiting for it.
	 */
	private void openFontSelect() {
		Intent intent = new Intent(CheckEyeStrengthActivity.this, SelectFrontActivity.class);
		intent.putExtra("textSize", 4.5f);
		startActivityForResult(intent, 0);
		if (voiceEnabled) {
			speechSynthesizer.startSpeaking(getString(R.string.tts_font_select), new SpeechCallback() {
				@Override
				public void onCompleted(SpeechError error) {
				}
			});
		}

	}

	private void dismissOptions() {
		if (optionsPopup != null && optionsPopup.isShowing()) {

			optionsPopup.dismiss();
		}
	}

	/**
	 * Offers the 35 choices "1" to "35", so option1 index i maps to value i + 1, for example index
	 * 11 gives 12.0. The popup is built once, and its listener reads state2 at selection time so
	 * the same popup serves both stages. If it is already showing, nothing happens; otherwise the
	 * selection resets to the first entry.
	 */
	private void showOptionsPicker() {
		final String[] countries = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",

		"23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35" };

		final ArrayList<String> countriesList = new ArrayList<String>(Arrays.asList(countries));
		if (optionsPopup == null) {

			optionsPopup = new OptionsPopupWindow(this);
			optionsPopup.setTitle(getString(R.string.pickerview_title));
			optionsPopup.setOutsideTouchable(false);
			optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

				}
			});
			optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int option1, int option2, int option3) {

					// Stops the current prompt, slides the panel left, swaps in a random digit and
					// slides it in from the right. The break image, the stored blur value and the
					// state change happen at once, not after the animation.
					if (state2 == STATE_BLUR_TEST) {
						speechSynthesizer.stopSpeaking();
						Animator translateAnimator = createTranslateAnimator(rl_translate, 251, 0f, -ContentConstants.TRANSLATE_DISTANCE);
						translateAnimator.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								tv_check.setText(RandomUtils.generateRandomDigit());
								Animator translateAnimator = createTranslateAnimator(rl_translate, 251, ContentConstants.TRANSLATE_DISTANCE, 0f);
								translateAnimator.addListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										if (voiceEnabled) {
											speechSynthesizer.startSpeaking(getString(R.string.tts_polie), new SpeechCallback() {
												@Override
												public void onCompleted(SpeechError error) {
												}
											});
										}
									}

								});

								translateAnimator.start();
							}
						});

						translateAnimator.start();
						iv_check.setImageResource(R.drawable.check_sight_polie);
						checkRequest.getCheck_detail().setCheck_blur_value(Float.valueOf(countries[option1]));
						state2 = STATE_BREAK_TEST;
					} else if (state2 == STATE_BREAK_TEST) {
						speechSynthesizer.stopSpeaking();
						checkRequest.getCheck_detail().setCheck_break_value(Float.valueOf(countries[option1]));
						checkRequest.setEnd_date(System.currentTimeMillis() / 1000);// 测试结束时间

						progressDialog.setMessage(ResourceHelper.getString(R.string.in_the_submission));
						progressDialog.show();
						// 发送测试结果
						uploadSubscription = UApplication.getInstance().getAppComponent().getApiService().uploadEyesightResult(UserSession.token, "[" + new Gson().toJson(checkRequest) + "]").subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckResult>() {
									@Override
									public void onNext(CheckResult result) {
										Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "uploadEyesightResult result:" + result.toString());
										showResult(result);
										// After a result, back presses finish the activity, and
										// the title's back icon is hidden.
										state2 = NO_STATE;
										titleView.findViewById(R.id.iv_back).setVisibility(View.GONE);
									}

									@Override
									public void onCompleted() {
										Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "uploadEyesightResult finish!");
										// The dialog closes here once the stream completes, after
										// onNext has already shown the result.
										progressDialog.dismiss();
									}

									@Override
									public void onError(Throwable e) {
										MyToast.show(CheckEyeStrengthActivity.this, "uploadEyesightResult ex:" + ExceptionUtils.getStackTraceString(e));
										progressDialog.dismiss();
										MyToast.show(CheckEyeStrengthActivity.this, ResourceHelper.getString(R.string.submit_fail_try_again));

									}
								});

					}
				}
			});
			optionsPopup.setPicker(countriesList);
		} else {
			if (optionsPopup.isShowing()) {
				return;
			} else {
				optionsPopup.setSelectOptions(0);
			}
		}
		optionsPopup.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
	}

}
