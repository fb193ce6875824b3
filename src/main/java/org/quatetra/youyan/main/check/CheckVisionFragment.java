/*
 * Runs a voice- and button-driven eye check as a series of numbered steps held in a VisionCheck
 * cursor, and writes each answer into one VisionCheckRequest that is uploaded after the last
 * recipe entry. Button clicks, speech recognition results, dialog callbacks and popup callbacks
 * all read the current step position, record a value, call moveToNext and then updateStepUi, which
 * slides in the new images and labels. handleBack instead calls moveToPre and animateStep. Spoken
 * prompts go through speak, whose completion callback restarts recognition, so prompting and
 * listening alternate; with speech output off, each handler restarts recognition itself. The
 * clearAll flag carries the red-green sub-mode from a question step to its detail step.
 */
package org.quatetra.youyan.main.check;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;

import rx.Subscription;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.adapter.WearingWayAdapter;
import org.quatetra.youyan.bean.Astigmia;
import org.quatetra.youyan.bean.CheckResult;
import org.quatetra.youyan.bean.Vision;
import org.quatetra.youyan.bean.VisionCheck;
import org.quatetra.youyan.bean.VisionCheckRequest;
import org.quatetra.youyan.bean.VisionRecipeDetailReq;
import org.quatetra.youyan.content.ContentConstants;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.engine.voice.CheckEngine;
import org.quatetra.youyan.engine.voice.tts.listener.SpeechCallback;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.PinyinUtils;
import org.quatetra.youyan.util.RandomUtils;
import org.quatetra.youyan.widget.AstigmiaOptionDialog;
import org.quatetra.youyan.widget.CheckPopuoWindow;
import org.quatetra.youyan.widget.MyToast;

/**
 * Every handler casts getActivity() to CheckVisionActivity to reach its recognition engine or
 * result screen, so the fragment must be hosted by that activity.
 */
public class CheckVisionFragment extends Fragment {
	@Bind(R.id.check_remind)
	ImageView check_remind;
	@Bind(R.id.iv_icon)
	ImageView iv_icon;
	@Bind(R.id.iv_word)
	ImageView iv_word;
	@Bind(R.id.tv_word)
	TextView tv_word;
	@Bind(R.id.fl_content)
	View fl_content;
	@Bind(R.id.bt_event_1)
	Button bt_event_1;
	@Bind(R.id.bt_event_2)
	Button bt_event_2;
	@Bind(R.id.bt_event_3)
	Button bt_event_3;
	@Bind(R.id.ll_input)
	LinearLayout ll_input;
	@Bind(R.id.listView)
	ListView listview;
	@Bind(R.id.iv_icon_top)
	ImageView iv_icon_top;
	@Bind(R.id.tv_desc)
	TextView tv_desc;

	/**
	 * The inflated layout is kept across onCreateView calls, so data and listeners are set up only
	 * for the first view.
	 */
	private View rootView;

	/**
	 * Used only to delay the slide-in half of switchIcons.
	 */
	private Handler handler = new Handler();

	/**
	 * Steps the optotype font size and reports the acuity for the current size.
	 */
	private Vision vision;
	/**
	 * Turns a dialog choice index or a transcription into an astigmatism value; a value of 0 or
	 * less from a transcription means no match.
	 */
	private Astigmia astigmia;
	// Steps: 1-3 eyesight (left, right, both), 4-7 astigmatism (left, left choice, right, right choice),
	// 8-11 red-green (left, left detail, right, right detail), 12-13 recipe input (left, right), 14 result
	private VisionCheck visionCheck;
	/**
	 * Collects every answer. check_detail slots 0, 1 and 2 hold the eyesight, astigmatism and
	 * red-green results, and recipe_detail slots 0 and 1 hold the left and right recipe entries.
	 */
	private VisionCheckRequest checkRequest;
	/**
	 * Held so onDestroy can cancel an upload that is still running.
	 */
	private Subscription uploadSubscription;

	/**
	 * Copied from the activity in onActivityCreated. When false, speak does nothing, and the
	 * handlers restart recognition directly.
	 */
	private boolean ttsEnabled;
	private SpeechSynthesizer synthesizer;
	/**
	 * Keeps prompting and listening apart. Recognition stops as a prompt starts, so the prompt is
	 * not transcribed, and restarts when it ends, whether or not a SpeechError is passed.
	 */
	private SpeechCallback speechListener = new SpeechCallback() {
		@Override
		public void onSpeakBegin() {
			((CheckVisionActivity) getActivity()).engine.stopRecognize();
		}

		@Override
		public void onCompleted(SpeechError error) {
			startVoiceInput();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The one-time setup runs only on the first call. initData must come before
		// setupListeners, because setupListeners reads vision for the first font size.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_checkvision, container, false);
			ButterKnife.bind(this, rootView);
			initData();
			setupListeners();
		} else {
			// The cached view may still be attached to its old container and must then be detached
			// before it is returned. Only rootView is removed from that parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// Only rootView is detached from its old parent, so it can be added to the new
				// container.
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The TTS choice is read here because it needs the host activity. The first prompt is
		// spoken only when the synthesizer reports init code 0; with any other code the check
		// starts without a spoken prompt.
		ttsEnabled = ((CheckVisionActivity) getActivity()).isSupportChosen;
		synthesizer = SpeechSynthesizer.createSynthesizer(getActivity(), new InitListener() {
			@Override
			public void onInit(int i) {
				if (i == 0) {
					// 语音播报，开始检查
					speak(getString(R.string.tts_check_eyesight_left));
				}
			}
		});
		// Recognition starts at once. When the first prompt begins, onSpeakBegin stops it, and
		// onCompleted restarts it.
		startVoiceInput();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a pending upload so its callbacks, which call getActivity(), do not run after
		// destruction. The synthesizer is then stopped and released.
		if (uploadSubscription != null) {
			uploadSubscription.unsubscribe();
		}
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
			synthesizer.destroy();
		}
	}

	private void setupListeners() {
		// The first optotype uses the font size from vision's starting value in millimetres and a
		// fresh random code.
		tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
		tv_word.setText(RandomUtils.generateRandomCode());
		// The reminder overlay hides on the first touch. Returning false leaves the event
		// unconsumed, so the view's normal touch handling still runs.
		check_remind.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				check_remind.setVisibility(View.GONE);
				return false;
			}
		});

		// Button 1 enlarges the optotype at eyesight steps 1 to 3. At any other step it only stops
		// recognition and, without TTS, starts it again.
		bt_event_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CheckVisionActivity) getActivity()).engine.stopRecognize();
				int position = visionCheck.getCurrent().position;
				if (position == 1) {
					if (vision.hasNext()) {
						// vision.next() both moves to the next larger size and returns its font
						// value in millimetres. At the largest size only the "no more" prompt is
						// spoken.
						tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.next());
						speak(ResourceHelper.getString(R.string.font_size_has_bigger));
					} else {
						speak(ResourceHelper.getString(R.string.font_size_no_more));
					}
				} else if (position == 2) {
					if (vision.hasNext()) {
						tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.next());
						speak(ResourceHelper.getString(R.string.font_size_has_bigger));
					} else {
						speak(ResourceHelper.getString(R.string.font_size_no_more));
					}
				} else if (position == 3) {
					if (vision.hasNext()) {
						tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.next());
						speak(ResourceHelper.getString(R.string.font_size_has_bigger));
					} else {
						speak(ResourceHelper.getString(R.string.font_size_no_more));
					}
				}
				// Runs even when nothing changed. Without TTS no completion callback will resume
				// recognition after the stop above, so it is resumed here.
				if (!ttsEnabled) {
					startVoiceInput();
				}
			}
		});

		// Button 2 shrinks the optotype at steps 1 to 3 and gives the first answer at later steps.
		// Red-green codes written here are 2 for clear-all mode and 0 for left/right mode; button
		// 3 writes 3 and 1 for the same modes.
		bt_event_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CheckVisionActivity) getActivity()).engine.stopRecognize();
				int position = visionCheck.getCurrent().position;
				boolean moveNext = false;
				if (position == 1) {
					if (vision.hasLast()) {
						tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.last());
						speak(ResourceHelper.getString(R.string.font_size_has_smaller));
					} else {
						speak(getString(R.string.tts_font_reduce_end));
					}
				} else if (position == 2) {
					if (vision.hasLast()) {
						tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.last());
						speak(ResourceHelper.getString(R.string.font_size_has_smaller));
					} else {
						speak(getString(R.string.tts_font_reduce_end));
					}
				} else if (position == 3) {
					if (vision.hasLast()) {
						tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.last());
						speak(ResourceHelper.getString(R.string.font_size_has_smaller));
					} else {
						speak(getString(R.string.tts_font_reduce_end));
					}
				} else if (position == 4) {
					// A "same" answer at the left astigmatism step records -1 and jumps to step 6,
					// skipping the choice step 5. extCode 0 marks that skip, and handleBack later
					// uses it to choose which prompt to repeat.
					checkRequest.getCheck_detail()[1].setLeft(-1);
					speak(getString(R.string.tts_check_astigmia_right));
					visionCheck.moveToNext(6, 0);
					moveNext = true;
				} else if (position == 6) {
					checkRequest.getCheck_detail()[1].setRight(-1);
					speak(getString(R.string.tts_check_redgreen_l1));
					visionCheck.moveToNext(8, 0);
					moveNext = true;
				} else if (position == 8) {
					speak(getString(R.string.tts_check_redgreen_l1_clear_2_unclear));
					// Enters clear-all mode for step 9 with no extCode. updateStepUi reads
					// clearAll to label step 9's buttons.
					clearAll = true;
					visionCheck.moveToNext(9);
					moveNext = true;
				} else if (position == 9) {
					// extCode records the mode so animateStep can restore clearAll after going
					// back from step 10. Example: in clear-all mode, button 2 passes extCode 0,
					// stores left code 2, and resets clearAll to false.
					visionCheck.moveToNext(10, clearAll ? 0 : 1);
					if (clearAll) {
						checkRequest.getCheck_detail()[2].setLeft(2);
					} else {
						checkRequest.getCheck_detail()[2].setLeft(0);
					}
					clearAll = false;
					speak(getString(R.string.tts_check_redgreen_r1));
					moveNext = true;
				} else if (position == 10) {
					speak(getString(R.string.tts_check_redgreen_l1_clear_2_unclear));
					clearAll = true;
					visionCheck.moveToNext(11);
					moveNext = true;
				} else if (position == 11) {
					// Right-eye counterpart of step 9. It passes the mode as step 12's extCode and
					// speaks the closing prompt before updateStepUi switches to the recipe input.
					visionCheck.moveToNext(12, clearAll ? 0 : 1);
					if (clearAll) {
						checkRequest.getCheck_detail()[2].setRight(2);
					} else {
						checkRequest.getCheck_detail()[2].setRight(0);
					}
					speak(getString(R.string.tts_check_over));
					moveNext = true;
				}
				if (!ttsEnabled) {
					startVoiceInput();
				}
				// The screen changes only when the step really advanced, because size changes keep
				// the same screen.
				if (moveNext) {
					updateStepUi();
				}
			}
		});

		// Button 3 confirms the current size at steps 1 to 3 and answers "not the same" at steps 4
		// and 6. At steps 5 and 7 it opens the choice dialog, and at the red-green steps it gives
		// the second answer.
		bt_event_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CheckVisionActivity) getActivity()).engine.stopRecognize();
				int position = visionCheck.getCurrent().position;
				boolean moveNext = false;
				if (position == 1) {
					// The acuity for the size the user stopped at is saved before vision is reset
					// to its starting size for the next eye.
					checkRequest.getCheck_detail()[0].setLeft(vision.getCurrentVision());
					vision.reset();
					tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
					tv_word.setText(RandomUtils.generateRandomCode());
					speak(getString(R.string.tts_check_eyesight_right));
					visionCheck.moveToNext(2);
					moveNext = true;
				} else if (position == 2) {
					checkRequest.getCheck_detail()[0].setRight(vision.getCurrentVision());
					vision.reset();
					tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
					tv_word.setText(RandomUtils.generateRandomCode());
					speak(getString(R.string.tts_check_eyesight_double));
					visionCheck.moveToNext(3);
					moveNext = true;
				} else if (position == 3) {
					// After the both-eyes test the optotype text is not regenerated, because step
					// 4 hides tv_word in updateStepUi.
					checkRequest.getCheck_detail()[0].setBoth(vision.getCurrentVision());
					vision.reset();
					tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
					speak(getString(R.string.tts_check_astigmia_left));
					visionCheck.moveToNext(4);
					moveNext = true;
				} else if (position == 4) {
					speak(getString(R.string.tts_check_astigmia_findblack));
					visionCheck.moveToNext(5);
					moveNext = true;
				} else if (position == 5) {
					// The dialog callback moves the step, records the value and updates the UI
					// itself, so this branch returns early and skips the shared tail. extCode 1
					// marks that the choice step was used.
					showOptionDialog(new OptionCallback() {
						@Override
						public void select(int pos) {
							visionCheck.moveToNext(6, 1);
							checkRequest.getCheck_detail()[1].setLeft(astigmia.getAst(pos));
							speak(getString(R.string.tts_check_astigmia_right));
							if (!ttsEnabled) {
								startVoiceInput();
							}
							updateStepUi();
						}
					});
					return;
				} else if (position == 6) {
					visionCheck.moveToNext(7);
					speak(getString(R.string.tts_check_astigmia_findblack));
					moveNext = true;
				} else if (position == 7) {
					showOptionDialog(new OptionCallback() {
						@Override
						public void select(int pos) {
							visionCheck.moveToNext(8, 1);
							checkRequest.getCheck_detail()[1].setRight(astigmia.getAst(pos));
							speak(getString(R.string.tts_check_redgreen_l1));
							if (!ttsEnabled) {
								startVoiceInput();
							}
							updateStepUi();
						}
					});
					return;
				} else if (position == 8) {
					// Enters left/right mode for step 9.
					speak(getString(R.string.tts_check_redgreen_l1_l_2_r));
					clearAll = false;
					visionCheck.moveToNext(9);
					moveNext = true;
				} else if (position == 9) {
					// In clear-all mode button 3 stores 3, otherwise 1. extCode again records the
					// mode so going back to step 9 restores it.
					visionCheck.moveToNext(10, clearAll ? 0 : 1);
					if (clearAll) {
						checkRequest.getCheck_detail()[2].setLeft(3);
					} else {
						checkRequest.getCheck_detail()[2].setLeft(1);
					}
					clearAll = false;
					speak(getString(R.string.tts_check_redgreen_r1));
					moveNext = true;
				} else if (position == 10) {
					speak(getString(R.string.tts_check_redgreen_l1_l_2_r));
					clearAll = false;
					visionCheck.moveToNext(11);
					moveNext = true;
				} else if (position == 11) {
					visionCheck.moveToNext(12, clearAll ? 0 : 1);
					if (clearAll) {
						checkRequest.getCheck_detail()[2].setRight(3);
					} else {
						checkRequest.getCheck_detail()[2].setRight(1);
					}
					speak(getString(R.string.tts_check_over));
					moveNext = true;
				}
				// Unlike buttons 1 and 2, this button restarts recognition only when the step
				// advanced.
				if (moveNext) {
					if (!ttsEnabled) {
						startVoiceInput();
					}
					updateStepUi();
				}
			}
		});

		// Recipe list rows 0 to 5 each map to a popup type. Row 0 at step 12 records a left eye
		// that needs nothing worn and opens no popup.
		listview.setAdapter(new WearingWayAdapter(getActivity()));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// 无需佩戴
					if (visionCheck.getCurrent().position == 12) {
						// The slot may still be empty here, so an entry is created before it is
						// marked as the left eye. The right eye is then filled in at step 13 by
						// the popup.
						if (checkRequest.getRecipe_detail()[0] == null) {
							checkRequest.getRecipe_detail()[0] = new VisionRecipeDetailReq();
						}

						checkRequest.getRecipe_detail()[0].setRecipe_eye(VisionRecipeDetailReq.EYE_LEFT);
						// The labels switch to the right eye before animateInputSlide starts, so
						// the panel slides out and back in already showing right-eye text.
						iv_icon_top.setImageResource(R.drawable.check_icon_small_reye);
						tv_desc.setText(ResourceHelper.getString(R.string.right_eye_adorn_type));
						animateInputSlide();
						visionCheck.moveToNext(13);
					} else {
						//弹出popupwindow
						showRecipePopup(CheckPopuoWindow.TYPE.Naked);
					}

				} else if (position == 1) {
					//弹出popupwindow
					showRecipePopup(CheckPopuoWindow.TYPE.Myopia);
				} else if (position == 2) {
					//弹出popupwindow
					showRecipePopup(CheckPopuoWindow.TYPE.Myopia_Ast);
				} else if (position == 3) {
					//弹出popupwindow
					showRecipePopup(CheckPopuoWindow.TYPE.Hyperopia);
				} else if (position == 4) {
					//弹出popupwindow
					showRecipePopup(CheckPopuoWindow.TYPE.Hyperopia_Ast);
				} else if (position == 5) {
					//弹出popupwindow
					showRecipePopup(CheckPopuoWindow.TYPE.Single_Astigmatism);
				}
			}
		});
	}

	/**
	 * Builds fresh step state: vision, astigmia, the step cursor placed on step 1, and the request
	 * with its three check categories numbered 0, 1 and 2. It relies on getCheck_detail returning
	 * three non-null entries.
	 */
	private void initData() {
		vision = new Vision();
		astigmia = new Astigmia();
		visionCheck = new VisionCheck();
		visionCheck.moveToNext(1);
		checkRequest = new VisionCheckRequest();

		checkRequest.getCheck_detail()[0].setCate_id(0);
		checkRequest.getCheck_detail()[1].setCate_id(1);
		checkRequest.getCheck_detail()[2].setCate_id(2);
		// Age falls back to 5. The birthday is parsed with the main pattern and then with the
		// alternative one. If both throw, including when the birthday is null, finally still
		// stores the default.
		int age = 5;
		try {
			age = DateUtil.getAge(new SimpleDateFormat(DateUtil.DATE_PATTERN).parse(UserSession.birthDay).getTime());
		} catch (Exception e) {
			try {
				age = DateUtil.getAge(new SimpleDateFormat(DateUtil.ALT_DATE_PATTERN).parse(UserSession.birthDay).getTime());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			checkRequest.setAge(age);
		}
		// Start time is stored in whole seconds, the same unit used for end_date at upload.
		checkRequest.setStart_date(System.currentTimeMillis() / 1000);
		checkRequest.setLocal_id(1);
	}

	/**
	 * Called by the host on back. At step 0 or 14 it finishes the activity. Otherwise it moves the
	 * step back, speaks the prompt for the restored step and calls animateStep. check is read
	 * before moveToPre, so its extCode belongs to the step being left.
	 */
	public void handleBack() {
		VisionCheck.Check check = visionCheck.getCurrent();
		int position = check.position;
		if (position > 0 && position != 14) {
			// 点击返回，回退视力检查下一步
			if (position == 13) {
				// Each recipe step clears its own recipe_detail slot when moving back, slot 1 at
				// step 13 and slot 0 at step 12.
				visionCheck.moveToPre();
				checkRequest.getRecipe_detail()[1].reset();
			} else if (position == 12) {
				checkRequest.getRecipe_detail()[0].reset();
				visionCheck.moveToPre();

				// Step 12's extCode is the mode chosen at step 11: 0 for clear-all and 1 for
				// left/right. The matching detail question is repeated.
				if (check.extCode == 0) {
					speak(getString(R.string.tts_check_redgreen_l1_clear_2_unclear));
				} else if (check.extCode == 1) {
					speak(getString(R.string.tts_check_redgreen_l1_l_2_r));
				}
			} else if (position == 11) {
				visionCheck.moveToPre();
				speak(getString(R.string.tts_check_redgreen_r1));
			} else if (position == 10) {
				visionCheck.moveToPre();
				if (check.extCode == 0) {
					speak(getString(R.string.tts_check_redgreen_l1_clear_2_unclear));
				} else {
					speak(getString(R.string.tts_check_redgreen_l1_l_2_r));
				}
			} else if (position == 9) {
				visionCheck.moveToPre();
				speak(getString(R.string.tts_check_redgreen_l1));
			} else if (position == 8) {
				// extCode 0 means step 7 was skipped by a "same" answer, so step 6's question is
				// spoken. extCode 1 speaks step 7's prompt instead.
				visionCheck.moveToPre();
				if (check.extCode == 0) {
					speak(getString(R.string.tts_check_astigmia_right));
				} else if (check.extCode == 1) {
					speak(getString(R.string.tts_check_astigmia_findblack));
				}
			} else if (position == 7) {
				visionCheck.moveToPre();
				speak(getString(R.string.tts_check_astigmia_right));
			} else if (position == 6) {
				// The prompt is chosen from step 6's extCode before moving back. 0 means step 5
				// was skipped, so the left-eye question is repeated, and 1 repeats the choice
				// prompt.
				if (check.extCode == 0) {
					speak(getString(R.string.tts_check_astigmia_left));
				} else if (check.extCode == 1) {
					speak(getString(R.string.tts_check_astigmia_findblack));
				}
				visionCheck.moveToPre();
			} else if (position == 5) {
				visionCheck.moveToPre();
				speak(getString(R.string.tts_check_astigmia_left));
			} else if (position == 4) {
				visionCheck.moveToPre();
				// Each eyesight screen that comes back gets a new random code.
				tv_word.setText(RandomUtils.generateRandomCode());
				speak(getString(R.string.tts_check_eyesight_double));
			} else if (position == 3) {
				visionCheck.moveToPre();
				tv_word.setText(RandomUtils.generateRandomCode());
				speak(getString(R.string.tts_check_eyesight_right));
			} else if (position == 2) {
				visionCheck.moveToPre();
				tv_word.setText(RandomUtils.generateRandomCode());
				speak(getString(R.string.tts_check_eyesight_left));
			} else if (position == 1) {
				// Back at step 1 leaves the check entirely after moving the cursor back.
				tv_word.setText(RandomUtils.generateRandomCode());
				visionCheck.moveToPre();
				getActivity().finish();
			}
			// Runs for every branch from 1 to 13, including step 1 just before the activity
			// finishes.
			animateStep(check);
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Slides both views out, waits animDuration plus 200 ms (451 ms) so the outgoing slide has
	 * ended, then swaps both images and slides them back in.
	 */
	private void switchIcons(final int iconResId, final int iconWordResId) {
		slideIcons(false);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				iv_icon.setImageResource(iconResId);
				iv_word.setImageResource(iconWordResId);
				slideIcons(true);
			}
		}, animDuration + 200);
	}

	/**
	 * With append true the views move in from the right edge (screenWidth to 0). With append false
	 * they move out to the left (0 to -screenWidth).
	 */
	private void slideIcons(boolean append) {
		iv_icon.setVisibility(View.VISIBLE);
		iv_word.setVisibility(View.VISIBLE);
		float fromValue;
		float toValue;
		if (append) {
			fromValue = ContentConstants.screenWidth;
			toValue = 0;
		} else {
			fromValue = 0;
			toValue = -ContentConstants.screenWidth;
		}
		// The leading view is iv_icon when entering and iv_word when leaving. The other view
		// follows animDuration / 2 later, which is 125 ms by integer division of 251.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(append ? iv_icon : iv_word, View.TRANSLATION_X, fromValue,
				toValue);
		animator1.setDuration(animDuration);
		AnimatorSet animatorSet = new AnimatorSet();
		// The set's duration overrides its child's duration.
		animatorSet.setDuration(animDuration);
		// The clone keeps the same from and to values and duration; only the target changes. It is
		// made before the set starts, so it does not carry the set's own end listener.
		ObjectAnimator animator2 = animator1.clone();
		animator2.setTarget(append ? iv_word : iv_icon);
		animatorSet.playTogether(animator1);
		animatorSet.start();

		AnimatorSet animatorSet2 = new AnimatorSet();
		animatorSet2.setDuration(animDuration);
		animatorSet2.playTogether(animator2);
		animatorSet2.setStartDelay(animDuration / 2);
		animatorSet2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				iv_word.setVisibility(View.VISIBLE);
			}
		});
		animatorSet2.start();
	}

	/**
	 * dialogShowing blocks a second dialog while one is open. The flag is set right after show and
	 * cleared on dismiss, so repeated taps on button 3 open only one dialog.
	 */
	private void showOptionDialog(final OptionCallback callback) {
		if (!dialogShowing) {
			AstigmiaOptionDialog dialog = new AstigmiaOptionDialog(getContext(), R.style.Theme_Dialog_Translucent);
			dialog.setOnOptionSelectListener(new AstigmiaOptionDialog.OnOptionSelectListener() {

				@Override
				public void onSelect(int position) {
					callback.select(position);
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					dialogShowing = false;
				}
			});
			dialog.show();
			dialogShowing = true;
		}
	}

	/**
	 * Registers a fresh result callback on the activity's engine and starts listening. Each result
	 * is turned into pinyin and matched against keywords for the current step. A matching keyword
	 * records an answer and advances the step as the buttons do; unmatched text leaves the step as
	 * it is. onRecognizeHandled is called after every result.
	 */
	private void startVoiceInput() {
		((CheckVisionActivity) getActivity()).engine.setRecognizeCallback(new CheckEngine.RecognizeCallback() {
			@Override
			public void onResult(boolean success, String transcription) {
				boolean moveNextStep = false;
				// A failed or empty result skips matching but still reaches onRecognizeHandled.
				if (success && !TextUtils.isEmpty(transcription)) {
					int position = visionCheck.getCurrent().position;
					if (position == 1) {
						// At steps 1 to 3 the keyword "jixu" confirms the size, "da" enlarges and
						// "xiao" shrinks, tested in that order.
						if (containsKeyword(transcription, "jixu")) {
							checkRequest.getCheck_detail()[0].setLeft(vision.getCurrentVision());
							vision.reset();
							tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
							tv_word.setText(RandomUtils.generateRandomCode());
							visionCheck.moveToNext(2);
							speak(getString(R.string.tts_check_eyesight_right));
							moveNextStep = true;
						} else if (containsKeyword(transcription, "da")) {
							if (vision.hasNext()) {
								tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.next());
								speak(getString(R.string.tts_font_enlarge));
							} else {
								speak(getString(R.string.tts_font_enlarge_end));
							}
						} else if (containsKeyword(transcription, "xiao")) {
							if (vision.hasLast()) {
								tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.last());
								speak(getString(R.string.tts_font_reduce));
							} else {
								speak(getString(R.string.tts_font_reduce_end));
							}
						}
					} else if (position == 2) {
						if (containsKeyword(transcription, "jixu")) {
							checkRequest.getCheck_detail()[0].setRight(vision.getCurrentVision());
							vision.reset();
							tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
							tv_word.setText(RandomUtils.generateRandomCode());
							speak(getString(R.string.tts_check_eyesight_double));
							visionCheck.moveToNext(3);
							moveNextStep = true;
						} else if (containsKeyword(transcription, "da")) {
							if (vision.hasNext()) {
								tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.next());
								speak(getString(R.string.tts_font_enlarge));
							} else {
								speak(getString(R.string.tts_font_enlarge_end));
							}
						} else if (containsKeyword(transcription, "xiao")) {
							if (vision.hasLast()) {
								tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.last());
								speak(getString(R.string.tts_font_reduce));
							} else {
								speak(getString(R.string.tts_font_reduce_end));
							}
						}
					} else if (position == 3) {
						if (containsKeyword(transcription, "jixu")) {
							checkRequest.getCheck_detail()[0].setBoth(vision.getCurrentVision());
							vision.reset();
							tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.getCurrentFontValue());
							speak(getString(R.string.tts_check_astigmia_left));
							visionCheck.moveToNext(4);
							moveNextStep = true;
						} else if (containsKeyword(transcription, "da")) {
							if (vision.hasNext()) {
								tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.next());
								speak(getString(R.string.tts_font_enlarge));
							} else {
								speak(getString(R.string.tts_font_enlarge_end));
							}
						} else if (containsKeyword(transcription, "xiao")) {
							if (vision.hasLast()) {
								tv_word.setTextSize(TypedValue.COMPLEX_UNIT_MM, vision.last());
								speak(getString(R.string.tts_font_reduce));
							} else {
								speak(getString(R.string.tts_font_reduce_end));
							}
						}
					} else if (position == 4) {
						// "buyiyang" is tested first because its pinyin also contains "yiyang". In
						// the reverse order every answer would take the "same" branch.
						if (containsKeyword(transcription, "buyiyang")) {
							speak(getString(R.string.tts_check_astigmia_findblack));
							visionCheck.moveToNext(5);
							moveNextStep = true;
						} else if (containsKeyword(transcription, "yiyang")) {
							checkRequest.getCheck_detail()[1].setLeft(-1);
							speak(getString(R.string.tts_check_astigmia_right));
							visionCheck.moveToNext(6, 0);
							moveNextStep = true;
						}
					} else if (position == 5) {
						// Only a positive value from astigmia counts as an answer; anything else
						// keeps listening at step 5.
						int ast = astigmia.getAst(transcription);
						if (ast > 0) {
							checkRequest.getCheck_detail()[1].setLeft(ast);
							speak(getString(R.string.tts_check_astigmia_right));
							visionCheck.moveToNext(6, 1);
							moveNextStep = true;
						}
					} else if (position == 6) {
						if (containsKeyword(transcription, "buyiyang")) {
							speak(getString(R.string.tts_check_astigmia_findblack));
							visionCheck.moveToNext(7);
							moveNextStep = true;
						} else if (containsKeyword(transcription, "yiyang")) {
							checkRequest.getCheck_detail()[1].setRight(-1);
							speak(getString(R.string.tts_check_redgreen_l1));
							visionCheck.moveToNext(8, 0);
							moveNextStep = true;
						}
					} else if (position == 7) {
						int ast = astigmia.getAst(transcription);
						if (ast > 0) {
							checkRequest.getCheck_detail()[1].setRight(ast);
							speak(getString(R.string.tts_check_redgreen_l1));
							visionCheck.moveToNext(8, 1);
							moveNextStep = true;
						}
					} else if (position == 8) {
						// clearAll needs an exact match, so "yiyang" alone selects clear-all mode,
						// while "buyiyang" passes the contains test and selects left/right mode.
						// clearAll is assigned before the keyword test, so it is set even when
						// neither keyword matches.
						clearAll = equalsKeyword(transcription, "yiyang");
						if (containsKeyword(transcription, "yiyang") || containsKeyword(transcription, "buyiyang")) {
							if (clearAll) {
								speak(getString(R.string.tts_check_redgreen_l1_clear_2_unclear));
							} else {
								speak(getString(R.string.tts_check_redgreen_l1_l_2_r));
							}
							visionCheck.moveToNext(9, clearAll ? 0 : 1);
							moveNextStep = true;
						}
					} else if (position == 9) {
						// The mode from step 8 picks the answer pair. Clear-all mode maps
						// "doubuqingchu" to 3 and "douqingchu" to 2, and left/right mode maps
						// "zuo" to 0 and "yo" to 1, the same codes that buttons 2 and 3 write.
						// extCode records the mode for going back.
						if (clearAll) {
							if (containsKeyword(transcription, "doubuqingchu")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setLeft(3);
								moveNextStep = true;
							} else if (containsKeyword(transcription, "douqingchu")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setLeft(2);
								moveNextStep = true;
							}
							if (moveNextStep) {
								visionCheck.moveToNext(10, 0);
							}
						} else {
							if (containsKeyword(transcription, "zuo")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setLeft(0);
								moveNextStep = true;
							} else if (containsKeyword(transcription, "yo")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setLeft(1);
								moveNextStep = true;
							}
							if (moveNextStep) {
								visionCheck.moveToNext(10, 1);
							}
						}
						if (moveNextStep) {
							speak(getString(R.string.tts_check_redgreen_r1));
						}
					} else if (position == 10) {
						// Same rule as step 8, for the right eye.
						clearAll = equalsKeyword(transcription, "yiyang");
						if (containsKeyword(transcription, "yiyang") || containsKeyword(transcription, "buyiyang")) {
							if (clearAll) {
								speak(getString(R.string.tts_check_redgreen_l1_clear_2_unclear));
							} else {
								speak(getString(R.string.tts_check_redgreen_l1_l_2_r));
							}
							visionCheck.moveToNext(11, clearAll ? 0 : 1);
							moveNextStep = true;
						}
					} else if (position == 11) {
						if (clearAll) {
							if (containsKeyword(transcription, "doubuqingchu")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setRight(3);
								moveNextStep = true;
							} else if (containsKeyword(transcription, "douqingchu")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setRight(2);
								moveNextStep = true;
							}
							if (moveNextStep) {
								visionCheck.moveToNext(12, 0);
							}
						} else {
							if (containsKeyword(transcription, "zuo")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setRight(0);
								moveNextStep = true;
							} else if (containsKeyword(transcription, "yo")) {
								clearAll = false;
								checkRequest.getCheck_detail()[2].setRight(1);
								moveNextStep = true;
							}
							if (moveNextStep) {
								visionCheck.moveToNext(12, 1);
							}
						}
						if (moveNextStep) {
							speak(getString(R.string.tts_check_over));
						}
					} else {
						// Covers steps outside 1 to 11. At step 12 recognition is cancelled. Any
						// non-empty result at these steps also reruns updateStepUi.
						if (position == 12) {
							((CheckVisionActivity) getActivity()).engine.cancelRecognize();
						}
						moveNextStep = true;
					}
				}
				if (moveNextStep) {
					updateStepUi();
				}
				((CheckVisionActivity) getActivity()).engine.onRecognizeHandled();
			}
		});
		((CheckVisionActivity) getActivity()).engine.startRecognize();
	}

	/**
	 * Applies the forward look of the current step. Positions 1 to 11 set button labels and
	 * visibility and call switchIcons, and 12 replaces the test area with the recipe input.
	 * Buttons hidden at steps 4, 5 and 7 are shown again at steps 6 and 8.
	 */
	private void updateStepUi() {
		int position = visionCheck.getCurrent().position;
		if (position == 1) {
			switchIcons(R.drawable.check_icon_leye, R.drawable.check_eyesight_ltext);
		} else if (position == 2) {
			switchIcons(R.drawable.check_icon_reye, R.drawable.check_eyesight_rtext);
		} else if (position == 3) {
			switchIcons(R.drawable.check_icon_deye, R.drawable.check_eyesight_dtext);
		} else if (position == 4) {
			bt_event_1.setVisibility(View.GONE);
			bt_event_2.setText(ResourceHelper.getString(R.string.same));
			bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
			tv_word.setVisibility(View.GONE);
			switchIcons(R.drawable.check_icon_leye, R.drawable.check_astigmia_ltext);
		} else if (position == 5) {
			bt_event_2.setVisibility(View.GONE);
			bt_event_3.setText(ResourceHelper.getString(R.string.choose));
			switchIcons(R.drawable.check_icon_leye, R.drawable.check_astigmia_lfindblack);
		} else if (position == 6) {
			bt_event_2.setVisibility(View.VISIBLE);
			bt_event_3.setVisibility(View.VISIBLE);
			bt_event_2.setText(ResourceHelper.getString(R.string.same));
			bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
			switchIcons(R.drawable.check_icon_reye, R.drawable.check_astigmia_rtext);
		} else if (position == 7) {
			bt_event_2.setVisibility(View.GONE);
			bt_event_3.setText(ResourceHelper.getString(R.string.choose));
			switchIcons(R.drawable.check_icon_reye, R.drawable.check_astigmia_rfindblack);
		} else if (position == 8) {
			bt_event_2.setVisibility(View.VISIBLE);
			bt_event_3.setVisibility(View.VISIBLE);
			bt_event_2.setText(ResourceHelper.getString(R.string.same));
			bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
			switchIcons(R.drawable.check_icon_leye, R.drawable.check_redgreen_2);
		} else if (position == 9) {
			// The labels follow the mode set at step 8, so clearAll must already hold that mode
			// when this runs.
			bt_event_2.setText(clearAll ? ResourceHelper.getString(R.string.clear_all) : ResourceHelper.getString(R
					.string.clear_left));
			bt_event_3.setText(clearAll ? ResourceHelper.getString(R.string.clear_all_no) :
					ResourceHelper.getString(R.string.clear_right));
			switchIcons(R.drawable.check_icon_leye, clearAll ? R.drawable.check_redgreen_3 : R.drawable
					.check_redgreen_5);
		} else if (position == 10) {
			bt_event_2.setText(ResourceHelper.getString(R.string.same));
			bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
			switchIcons(R.drawable.check_icon_reye, R.drawable.check_redgreen_1);
		} else if (position == 11) {
			bt_event_2.setText(clearAll ? ResourceHelper.getString(R.string.clear_all) : ResourceHelper.getString(R
					.string.clear_left));
			bt_event_3.setText(clearAll ? ResourceHelper.getString(R.string.clear_all_no) :
					ResourceHelper.getString(R.string.clear_right));

			switchIcons(R.drawable.check_icon_reye, clearAll ? R.drawable.check_redgreen_3 : R.drawable
					.check_redgreen_5);
		} else if (position == 12) {
			fl_content.setVisibility(View.GONE);
			ll_input.setVisibility(View.VISIBLE);
			// A 1 ms animator from 0 to 0 puts ll_input back at translation 0 before it is shown.
			createTranslateAnimator(ll_input, 1, 0, 0).start();
		}
	}

	/**
	 * Redraws the step reached by going back. position is the new current step, while check is the
	 * step that was left, and its extCode restores the red-green mode. Most branches slide
	 * iv_word, and iv_icon 100 ms later, out to the right. When iv_icon's slide ends they swap
	 * images and buttons and slide both in from the left, with iv_icon again 100 ms behind.
	 */
	private void animateStep(final VisionCheck.Check check) {
		int position = visionCheck.getCurrent().position;
		// Back from step 13: the panel slides right, then comes back in from the left with
		// left-eye labels.
		if (position == 12) {
			iv_icon_top.setImageResource(R.drawable.check_icon_small_leye);
			tv_desc.setText(ResourceHelper.getString(R.string.left_eye_adorn_type));
			Animator slideAnimator = createTranslateAnimator(ll_input, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					createTranslateAnimator(ll_input, animDuration, -ContentConstants.screenWidth, 0).start();
				}
			});
			slideAnimator.start();
		} else if (position == 11) {
			// Back from step 12: check.extCode is the value passed to moveToNext(12, ...), 0 for
			// clear-all mode, so step 11's labels and image match the earlier answer. The input
			// panel leaves first, then the test area returns.
			clearAll = check.extCode == 0;
			Animator slideAnimator = createTranslateAnimator(ll_input, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ll_input.setVisibility(View.GONE);
					fl_content.setVisibility(View.VISIBLE);
					iv_icon.setImageResource(R.drawable.check_icon_reye);
					iv_word.setImageResource(check.extCode == 0 ? R.drawable.check_redgreen_3 :
							R.drawable.check_redgreen_5);
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(check.extCode == 0 ? ResourceHelper.getString(R.string
							.clear_all) : ResourceHelper.getString(R
							.string.clear_left));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(check.extCode == 0 ? ResourceHelper.getString(R.string
							.clear_all_no) :
							ResourceHelper.getString(R.string.clear_right));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.start();
		} else if (position == 9) {
			// Back from step 10: the same extCode rule restores step 9's mode, labels and left-eye
			// image.
			clearAll = check.extCode == 0;
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_leye);
					iv_word.setImageResource(check.extCode == 0 ? R.drawable.check_redgreen_3 :
							R.drawable.check_redgreen_5);
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(check.extCode == 0 ? ResourceHelper.getString(R.string
							.clear_all) : ResourceHelper.getString(R
							.string.clear_left));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(check.extCode == 0 ? ResourceHelper.getString(R.string
							.clear_all_no) :
							ResourceHelper.getString(R.string.clear_right));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 8) {
			// Buttons 2 and 3 are shown at once because step 9 may have left them in any state.
			bt_event_2.setVisibility(View.VISIBLE);
			bt_event_3.setVisibility(View.VISIBLE);
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_leye);
					iv_word.setImageResource(R.drawable.check_redgreen_2);
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(ResourceHelper.getString(R.string.same));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 10) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_reye);
					iv_word.setImageResource(R.drawable.check_redgreen_1);
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(ResourceHelper.getString(R.string.same));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 6) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_reye);
					iv_word.setImageResource(R.drawable.check_astigmia_rtext);
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(ResourceHelper.getString(R.string.same));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 7) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_reye);
					iv_word.setImageResource(R.drawable.check_astigmia_rfindblack);
					bt_event_2.setVisibility(View.GONE);
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.choose));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 4) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Back from step 5: step 4's two-button look is restored, and tv_word stays
					// hidden.
					iv_icon.setImageResource(R.drawable.check_icon_leye);
					iv_word.setImageResource(R.drawable.check_astigmia_ltext);
					bt_event_1.setVisibility(View.GONE);
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(ResourceHelper.getString(R.string.same));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.unlike));
					tv_word.setVisibility(View.GONE);
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 5) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_leye);
					iv_word.setImageResource(R.drawable.check_astigmia_lfindblack);
					bt_event_2.setVisibility(View.GONE);
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.choose));
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 3) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_deye);
					iv_word.setImageResource(R.drawable.check_eyesight_dtext);
					// Back from step 4: the size buttons and tv_word that step 4 hid are brought
					// back.
					bt_event_1.setVisibility(View.VISIBLE);
					bt_event_1.setText(ResourceHelper.getString(R.string.bigger));
					bt_event_2.setVisibility(View.VISIBLE);
					bt_event_2.setText(ResourceHelper.getString(R.string.smaller));
					bt_event_3.setVisibility(View.VISIBLE);
					bt_event_3.setText(ResourceHelper.getString(R.string.go_on));
					tv_word.setVisibility(View.VISIBLE);
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 2) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Steps 1 and 2 keep step 3's buttons and labels, so only the images change.
					iv_icon.setImageResource(R.drawable.check_icon_reye);
					iv_word.setImageResource(R.drawable.check_eyesight_rtext);
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		} else if (position == 1) {
			createTranslateAnimator(iv_word, animDuration, 0, ContentConstants.screenWidth).start();
			Animator slideAnimator = createTranslateAnimator(iv_icon, animDuration, 0, ContentConstants.screenWidth);
			slideAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					iv_icon.setImageResource(R.drawable.check_icon_leye);
					iv_word.setImageResource(R.drawable.check_eyesight_ltext);
					createTranslateAnimator(iv_word, animDuration, -ContentConstants.screenWidth, 0).start();
					Animator slideAnimator2 = createTranslateAnimator(iv_icon, animDuration, -ContentConstants.screenWidth, 0);
					slideAnimator2.setStartDelay(100);
					slideAnimator2.start();
				}
			});
			slideAnimator.setStartDelay(100);
			slideAnimator.start();
		}
	}

	/**
	 * Red-green sub-mode shared by steps 8 to 11: true for the clear-all answer pair, false for
	 * left/right. It is set at steps 8 and 10, read at steps 9 and 11 and by updateStepUi, and
	 * restored by animateStep on back.
	 */
	private boolean clearAll;

	/**
	 * Every prompt goes through here. With TTS on, the completion callback also starts the next
	 * round of listening.
	 */
	private void speak(String msg) {
		if (ttsEnabled) {
			synthesizer.startSpeaking(msg, speechListener);
		}
	}

	/**
	 * Opens the recipe popup below the title bar for the given type and current step. Confirming
	 * at step 12 stores the left entry and advances to 13. Confirming at step 13 stores the right
	 * entry and uploads the whole request.
	 */
	public void showRecipePopup(final CheckPopuoWindow.TYPE type) {
		CheckPopuoWindow popuoWindow = new CheckPopuoWindow(getActivity(), type, visionCheck.getCurrent().position);
		popuoWindow.setPositiveCallBack(new CheckPopuoWindow.OnPositiveButtonClickListener() {
			@Override
			public void onPositiveButtonClick(VisionRecipeDetailReq value) {
				int position = visionCheck.getCurrent().position;
				if (position == 12) {
					value.setRecipe_eye(VisionRecipeDetailReq.EYE_LEFT);
					checkRequest.getRecipe_detail()[0] = value;
					iv_icon_top.setImageResource(R.drawable.check_icon_small_reye);
					tv_desc.setText(ResourceHelper.getString(R.string.right_eye_adorn_type));
					animateInputSlide();
					visionCheck.moveToNext(13);
					Logger.verbose("Step_Tarck", "nextStepViewUpdate: " + visionCheck
							.getCurrent().toString());
				} else if (position == 13) {
					value.setRecipe_eye(VisionRecipeDetailReq.EYE_RIGHT);
					checkRequest.getRecipe_detail()[1] = value;
					// The left entry takes recipe_value_3 from the right one, so slot 0 must
					// already have been filled at step 12.
					checkRequest.getRecipe_detail()[0].setRecipe_value_3(value.getRecipe_value_3());
					// End time is stored in seconds, matching start_date.
					checkRequest.setEnd_date(System.currentTimeMillis() / 1000);
					// The request is serialised with Gson and wrapped in square brackets, so the
					// service receives a one-element JSON array. The work runs on the io
					// scheduler, and results arrive on the main thread, where views are changed.
					uploadSubscription = UApplication.getInstance().getAppComponent().getApiService()
							.uploadVisionResult(UserSession.token, "[" + new Gson()
							.toJson(checkRequest) + "]")
							.subscribeOn(Schedulers.io())
							.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
							.subscribe(new rx.Subscriber() {
								@Override
								public void onNext(Object object) {
									// The stream item is cast to CheckResult; an item of another
									// type would throw ClassCastException here.
									CheckResult result = (CheckResult) object;
									showUploadResult(result);
								}

								@Override
								public void onCompleted() {
									Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "uploadVisionResult finish!");
								}

								@Override
								public void onError(Throwable e) {
									// Errors are shown as a toast with the stack trace, and the
									// step stays at 13.
									MyToast.show(getActivity(), "uploadVisionResult ex:" + ExceptionUtils
									.getStackTraceString(e));
								}

								public void showUploadResult(CheckResult result) {
									Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "uploadVisionResult result:" +
									 result
											.toString());
									// The back button is hidden and the cursor moves to step 14,
									// where handleBack only finishes the activity.
									getActivity().findViewById(R.id.titleView).findViewById(R.id.iv_back).setVisibility
									(View.GONE);
									visionCheck.moveToNext(14);
									ll_input.setVisibility(View.GONE);
									((CheckVisionActivity) getActivity()).showResult(result);
								}
							});
				}
			}
		});
		popuoWindow.showAsDropDown(getActivity().findViewById(R.id.titleView));
	}

	/**
	 * Slides the input panel out to the left, then brings it in from the right once the first
	 * slide ends.
	 */
	private void animateInputSlide() {
		ObjectAnimator outAnim = ObjectAnimator.ofFloat(ll_input, View.TRANSLATION_X, 0.0F,
				-ContentConstants.screenWidth);
		outAnim.setDuration(animDuration);
		outAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				ObjectAnimator inAnim =
						ObjectAnimator.ofFloat(ll_input, View.TRANSLATION_X, (float) ContentConstants.screenWidth, 0.0F);
				inAnim.setDuration(animDuration);
				inAnim.start();
			}
		});
		outAnim.start();
	}

	/**
	 * A plain translationX animator; callers add any start delay and listeners.
	 */
	private Animator createTranslateAnimator(View target, int duration, float start, float end) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, start, end);
		animator.setDuration(duration);
		return animator;
	}

	/**
	 * Both keyword helpers convert the transcription with PinyinUtils before comparing, so
	 * keywords are written in pinyin. This one is a substring test, while equalsKeyword needs the
	 * whole conversion to match.
	 */
	private boolean containsKeyword(String transcription, String keyword) {
		String input = PinyinUtils.toPinyin(transcription);
		return input.contains(keyword);
	}

	private boolean equalsKeyword(String transcription, String keyword) {
		String input = PinyinUtils.toPinyin(transcription);
		return input.equals(keyword);
	}

	/**
	 * Set while the astigmatism option dialog is open.
	 */
	private boolean dialogShowing = false;
	/**
	 * The step animations last 251 ms.
	 */
	private final int animDuration = 250 + 1;

	/**
	 * Receives the option index picked in the astigmatism dialog, which showOptionDialog passes
	 * through unchanged.
	 */
	interface OptionCallback {
		void select(int position);
	}
}
