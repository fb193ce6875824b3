/*
 * Runs an eye test as a fixed series of numbered stages and then shows a result list. Each call to
 * updateStage reads the stage field and does three things: it swaps the icon and word images with
 * a short sliding animation, it relabels or hides the event buttons, and after the last stage it
 * releases the activity's recognition engine and replaces the test view with a list inflated from
 * a stub. onCreateView builds the check request and binds the views once, then reuses the same
 * root view on later calls. onActivityCreated reads speechEnabled from the hosting
 * VisionCheckActivity, creates the speech synthesizer, and starts voice recognition right away
 * when speech output is off. The listener objects are built with a reference to this fragment.
 */
package org.quatetra.youyan.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.VisionCheckActivity;
import org.quatetra.youyan.adapter.ChoiceAdapter;
import org.quatetra.youyan.api.ServiceFactory;
import org.quatetra.youyan.common.modules.xfyun.callback.impl.SynthesizerListenerImpl;
import org.quatetra.youyan.constants.AppConstants;
import org.quatetra.youyan.constants.LayoutConstants;
import org.quatetra.youyan.helper.TextScale;
import org.quatetra.youyan.helper.VisionHelper;
import org.quatetra.youyan.logic.service.ICheckService;
import org.quatetra.youyan.model.VisionCheckRequest;
import org.quatetra.youyan.ui.widget.dialog.AstigmiaOptionDialog;
import org.quatetra.youyan.ui.window.OptionPopup;
import org.quatetra.youyan.util.TextNormalizer;

public class VisionCheckFragment extends Fragment {

    /********************************* 布局相关 *********************************/

    private View contentView;
    ImageView icon;
    TextView wordText;
    ImageView remindIcon; // 提醒图标
    ImageView wordIcon;
    private Button eventButton1;
    private Button eventButton2;
    private Button eventButton3;
    LinearLayout inputLayout;
    ImageView topIcon;
    TextView descText;
    private ListView listView;
    ViewStub prescriptionStub;


    /********************************* 执行过程相关 *********************************/

    private Handler handler = new Handler();
    /**
     * Created in onActivityCreated; speak and onDestroy both use it without checking, so they rely
     * on that call having run first.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Passed to every startSpeaking call made by speak.
     */
    private SynthesizerListenerImpl synthesizerListener = new VisionSynthesizerListener(this);


    private View rootView;



    /********************************* 状态值 *********************************/

    private final int stageOne = 1;
    private final int stageTwo = stageOne + 1;
    private final int stageThree = stageOne + 2;
    private final int stageFour = stageOne + 3;
    private final int stageFive = stageOne + 4;
    private final int stageSix = stageOne + 5;
    private final int stageSeven = stageOne + 6;
    private final int stageEight = stageOne + 7;
    private final int stageNine = stageOne + 8;
    private final int stageTen = stageOne + 9;
    private final int  stageEleven = stageOne + 10;

    /**
     * Assigned to selectedEye when the test ends; -1 matches the starting value of selectedEye.
     */
    private final int noValue = -1;
    private final int defaultValue = 1;
    /**
     * Passed to OptionPopup in showPopup.
     */
    int selectedEye = -1;

    /**
     * Length of each swap animation in milliseconds; the second swap animation starts 251 / 2 =
     * 125 ms after the first, using integer division.
     */
    private final int animDuration = 251;

    // 检测进度指示
    int stage = stageOne;



    ///////////////////////// 验光 相关 ////////////////////////////
    VisionCheckRequest checkRequest;
    ICheckService checkService;

    ///////////////////////////// 语音 ///////////////////////////
    boolean speechEnabled;


    /**
     * Chooses the button labels and the image shown in stages nine and eleven.
     */
    boolean useBothLabels = false;
    TextScale textScale = new TextScale();
    VisionHelper helper = new VisionHelper();
    /**
     * Set once a dialog is shown; while it is true, showOptionDialog opens nothing.
     */
    boolean optionDialogShown = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated. A view can
        // have only one parent, so it is detached from its old parent, if it has one, first.
        if (rootView == null) {
            // Runs only the first time the view is created, so a recreated view keeps the same
            // request and start time.
            initRequest();
            checkService = ServiceFactory.create(ICheckService.class);
            rootView = inflater.inflate(R.layout.fragment_visioncheck, container, false);
            contentView = rootView.findViewById(R.id.fl_content);

            // 图标
            icon = (ImageView) rootView.findViewById(R.id.iv_icon);
            // 文字
            wordText = (TextView) rootView.findViewById(R.id.tv_word);
            // The text size is given in millimetres, taken from textScale.
            wordText.setTextSize(TypedValue.COMPLEX_UNIT_MM, textScale.getScale());
            wordIcon = (ImageView) rootView.findViewById(R.id.iv_word);

            // 提醒图标
            remindIcon = (ImageView) rootView.findViewById(R.id.check_remind);
            remindIcon.setOnTouchListener(new IatTouchListener(this));

            // 事件按钮
            eventButton1 = (Button) rootView.findViewById(R.id.bt_event_1);
            eventButton2 = (Button) rootView.findViewById(R.id.bt_event_2);
            eventButton3 = (Button) rootView.findViewById(R.id.bt_event_3);

            // 点击事件绑定
            eventButton1.setOnClickListener(new SpeakClickListener(this));
            eventButton2.setOnClickListener(new NextCheckClickListener(this));
            eventButton3.setOnClickListener(new StopCheckClickListener(this));
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a VisionCheckActivity, otherwise this cast throws ClassCastException.
        speechEnabled = ((VisionCheckActivity) getActivity()).speechEnabled;

        // 语音合成
        synthesizer = SpeechSynthesizer.createSynthesizer(getActivity(),
                new SynthesizerInitListener(this));

        // 如果语音不可用，则启动语音识别
        if (! speechEnabled) {
            // When speech output is on, this method does not start recognition.
            startRecognition();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speaking is stopped before the synthesizer is destroyed.
        synthesizer.stopSpeaking();
        synthesizer.destroy();
    }

    // 请求参数
    private void initRequest() {
        // The three detail entries get category ids 0, 1 and 2, so the request must supply an
        // array with at least three elements.
        checkRequest = new VisionCheckRequest();
        checkRequest.getCheck_detail()[0].setCate_id(0);
        checkRequest.getCheck_detail()[1].setCate_id(1);
        checkRequest.getCheck_detail()[2].setCate_id(2);

        try {
            // Counts whole days since the birth date, adds one, and divides by 365: 1000 elapsed
            // days gives 1001 and then age 2. If the date cannot be parsed, the age falls back to
            // 1.
            int birthday = (int) ((System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(AppConstants.birthDate).getTime()) / 86400000L + 1L);
            checkRequest.setAge(birthday / 365);
        } catch (ParseException e) {
            e.printStackTrace();
            checkRequest.setAge(1);
        }
        // The start time is stored in seconds, not milliseconds.
        checkRequest.setStart_date(System.currentTimeMillis() / 1000L);
        checkRequest.setLocal_id(1);
    }


    /**
     * The new images are set 451 ms later. By then the first slide has ended (251 ms) and so has
     * the second (125 + 251 = 376 ms).
     */
    private void switchImages(int iconDrawableId, int wordDrawableId) {
        animateSwap(false);
        handler.postDelayed(new ImageSwapRunnable(this, iconDrawableId, wordDrawableId),
                451L);
    }

    /**
     * 交换字号和字母图标
     * @param iconSwipeLeft icon先左移还是图标先左移
     */
    private void animateSwap(boolean iconSwipeLeft) {
        // Both images must be visible for the slides to be seen.
        icon.setVisibility(View.VISIBLE);
        wordIcon.setVisibility(View.VISIBLE);

        float offset = LayoutConstants.swapOffset;
        float start, end; // 偏移量
        // With true, the target slides from offset back to 0. With false, it slides from 0 to
        // -offset, to the left.
        if (iconSwipeLeft) {
            start = offset;
            end = 0;
        } else {
            start = 0;
            end = -offset;
        }

        // 第一段动画
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(iconSwipeLeft ? icon : wordIcon, View.TRANSLATION_X, start, end)
                .setDuration(animDuration);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(animDuration);
        animatorSet1.playTogether(moveRight);
        animatorSet1.start();

        // 第二段
        ObjectAnimator moveLeft = moveRight.clone();
        moveLeft.setTarget(iconSwipeLeft ?
                        wordIcon : icon); // 反过来
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(animDuration);
        animatorSet2.playTogether(moveLeft);
        animatorSet2.setStartDelay(animDuration / 2);
        // The listener is on the second set because it ends last, at 376 ms against 251 ms for the
        // first.
        animatorSet2.addListener(new SwapAnimatorListener(this));
        animatorSet2.start();
    }

    private void showOptionDialog(OptionListener optionListener) {
        if (! optionDialogShown) {
            AstigmiaOptionDialog optionDialog = new AstigmiaOptionDialog(getContext(),
                    R.style.Theme_Dialog_Translucent);
            // The chosen option is passed on to the listener given by the caller.
            optionDialog.setOnOptionSelectListener(new OptionSelectListener(this, optionListener));
            optionDialog.setOnDismissListener(new OptionDialogDismissListener(this));
            optionDialog.show();
            optionDialogShown = true;
        }
    }

    /**
     * Callback used by showOptionDialog to report which option the user picked.
     */
    interface OptionListener {
        void onOptionSelected(int optionId);
    }

    /**
     * 启动语音识别
     */
    final void startRecognition() {
        ((VisionCheckActivity) getActivity()).iatEngine.setListener(new SpeechRecognizerListener(this));
        ((VisionCheckActivity) getActivity()).iatEngine.startRecognize();
    }



    /**
     * 更新检测阶段，显示正确的界面元素
     */
    final void updateStage() {
        // Stages one to three only swap images. Stage four hides button 1 and wordText, and no
        // later branch shows them again.
        if (stage == stageOne) {
            // 视力检测阶段一 测左眼
            switchImages(R.drawable.check_icon_leye, R.drawable.check_eyesight_ltext);
        } else if (stage == stageTwo) {
            // 视力检测阶段二测右眼
            switchImages(R.drawable.check_icon_reye, R.drawable.check_eyesight_rtext);
        } else if (stage == stageThree) {
            // 视力检测阶段三测双眼
            switchImages(R.drawable.check_icon_deye, R.drawable.check_eyesight_dtext);
        } else if (stage == stageFour) {
            // 散光检测阶段一 测左眼
            eventButton1.setVisibility(View.GONE);
            eventButton2.setText("一样");
            eventButton3.setText("不一样");
            wordText.setVisibility(View.GONE);
            switchImages(R.drawable.check_icon_leye, R.drawable.check_astigmia_ltext);
        } else if (stage == stageFive) {
            // 散光检测查找黑色
            eventButton2.setVisibility(View.GONE);
            eventButton3.setText("选择");
            switchImages(R.drawable.check_icon_leye, R.drawable.check_astigmia_lfindblack);
        } else if (stage == stageSix) {
            // 散光左眼完成后开始测右眼
            eventButton2.setVisibility(View.VISIBLE);
            eventButton3.setVisibility(View.VISIBLE);
            eventButton2.setText("一样");
            eventButton3.setText("不一样");
            switchImages(R.drawable.check_icon_reye, R.drawable.check_astigmia_rtext);
        } else if (stage == stageSeven) {
            // 散光右眼
            eventButton2.setVisibility(View.GONE);
            eventButton3.setText("选择");
            switchImages(R.drawable.check_icon_reye, R.drawable.check_astigmia_rfindblack);
        } else if (stage == stageEight) {
            // 红绿检测左眼
            eventButton2.setVisibility(View.VISIBLE);
            eventButton3.setVisibility(View.VISIBLE);
            eventButton2.setText("一样");
            eventButton3.setText("不一样");
            switchImages(R.drawable.check_icon_leye, R.drawable.check_redgreen_2);
        } else if (stage == stageNine) {
            // 红绿检测左眼选择
            eventButton2.setText(useBothLabels ? "都清楚" : "左清楚");
            eventButton3.setText(useBothLabels ? "都不清楚" : "右清楚");
            switchImages(R.drawable.check_icon_leye, useBothLabels
                    ? R.drawable.check_redgreen_3
                    : R.drawable.check_redgreen_5);
        } else if (stage == stageTen) {
            // 红绿检测右眼
            eventButton2.setText("一样");
            eventButton3.setText("不一样");
            switchImages(R.drawable.check_icon_reye, R.drawable.check_redgreen_1);
        } else if (stage == stageEleven) {
            // 红绿检测右眼选择
            eventButton2.setText(useBothLabels ? "都清楚" : "左清楚");
            eventButton3.setText(useBothLabels ? "都不清楚" : "右清楚");
            switchImages(R.drawable.check_icon_reye, useBothLabels
                    ? R.drawable.check_redgreen_3
                    : R.drawable.check_redgreen_5);
        } else {
            ((VisionCheckActivity) getActivity()).iatEngine.release();
            selectedEye = noValue;
            initPrescriptionView();
        }
    }


    private void speak(String speakWhat) {
        // Does nothing when speech output is disabled.
        if (speechEnabled) {
            synthesizer.startSpeaking(speakWhat, synthesizerListener);
        }
    }


    /**
     * 初始化验光单视图
     */
    private void initPrescriptionView() {
        // A ViewStub can be inflated only once. The null check on listView keeps this block from
        // running a second time.
        if (listView == null) {
            // 把检测的视图隐藏
            contentView.setVisibility(View.GONE);

            prescriptionStub = (ViewStub) rootView.findViewById(R.id.vs_prescription);
            prescriptionStub.inflate();
            // These views exist only after the stub is inflated, so they are looked up here.
            inputLayout = (LinearLayout) rootView.findViewById(R.id.ll_input);
            topIcon = (ImageView) rootView.findViewById(R.id.iv_icon_top);
            descText = (TextView) rootView.findViewById(R.id.tv_desc);

            listView = (ListView) rootView.findViewById(R.id.listview);
            ChoiceAdapter choiceAdapter = new ChoiceAdapter(getActivity());
            listView.setAdapter(choiceAdapter);
            listView.setOnItemClickListener(new ChoiceItemClickListener(this));
        }
    }


    public void showPopup(OptionPopup.PopupStyle style) {
        // The popup receives the current selectedEye and drops down below the activity's title
        // bar.
        OptionPopup morePop = new OptionPopup(getActivity(), style, selectedEye);
        morePop.setCancelRemoveListener(new CancelRemoveListener(this));
        morePop.showAsDropDown(getActivity().findViewById(R.id.title_layout));
    }


    /**
     * 输入视图向左移出的动画
     */
    final void slideInput() {
        // Slides the input layout left by swapOffset; the listener handles what follows when it
        // ends.
        ObjectAnimator slideLeft = ObjectAnimator
                .ofFloat(inputLayout, View.TRANSLATION_X,
                        0.0f,
                        -LayoutConstants.swapOffset)
                .setDuration(animDuration);
        slideLeft.addListener(new SlideInputAnimatorListener(this));
        slideLeft.start();
    }

    /**
     * 判断文本是否包含标准答案
     * @param raw 原始文本
     * @param answer 标准答案
     * @return 是否包含标准答案
     */
    private boolean containsText(String raw, String answer) {
        // Only raw is normalized, so answer must already be in normalized form. The same holds for
        // equalsText.
        return TextNormalizer.normalize(raw).contains(answer);
    }
    /**
     * 判断文本是否与标准答案相等
     * @param raw 原始文本
     * @param answer 标准答案
     * @return 是否相等
     */
    final boolean equalsText(String raw, String answer) {
        return TextNormalizer.normalize(raw).equals(answer);
    }
}
