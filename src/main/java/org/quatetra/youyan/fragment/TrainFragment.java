/*
 * Runs an eye-training reading screen. It keeps a session in one of three states (START, PAUSE,
 * WORK) for the current eye type, alternating between two glass types with a font-size index for
 * each. Each content click while working measures the seconds since the last click, lets a pacer
 * choose whether the current glass's font index moves up, moves down or stays, and then switches
 * to the other glass. loadRecord restores or rotates the session from the stored TrainRecord and
 * redraws through refreshUi and initTraining. finishTraining saves and submits that record. In
 * camera mode an OpenCV camera view is enabled on resume and disabled on pause. Content and font
 * changes are forwarded to one registered ReadContentListener, and tool binding goes through a
 * capture activity and remote user services.
 */
package org.quatetra.youyan.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.CaptureActivity;
import org.quatetra.youyan.activity.MainActivity;
import org.quatetra.youyan.adapter.TrainPagerAdapter;
import org.quatetra.youyan.common.modules.opencv.cvview.PortraitCameraView;
import org.quatetra.youyan.common.modules.opencv.model.CVStatusArray;
import org.quatetra.youyan.config.AppConfig;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.enums.DefaultTrainingContent;
import org.quatetra.youyan.enums.EnumEyeType;
import org.quatetra.youyan.enums.EnumFinishType;
import org.quatetra.youyan.enums.EnumGlassType;
import org.quatetra.youyan.enums.TrainContentType;
import org.quatetra.youyan.enums.TrainStatus;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.helper.CountPacer;
import org.quatetra.youyan.jni.opencv.DetectionBasedTracker;
import org.quatetra.youyan.listener.train.ContentSyncable;
import org.quatetra.youyan.listener.train.ReadContentListener;
import org.quatetra.youyan.logic.service.ICloudBookService;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.logic.service.ITrainService;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.NewsServiceImpl;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.model.ReadingPageListener;
import org.quatetra.youyan.model.ShowContent;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.model.TrainRecord;
import org.quatetra.youyan.prefs.Prefs;
import org.quatetra.youyan.prefs.store.SharedPrefs;
import org.quatetra.youyan.ui.widget.ControlScrollViewPager;
import org.quatetra.youyan.ui.widget.TrainView;
import org.quatetra.youyan.ui.widget.dialog.TrainAuto2HandDialog;
import org.quatetra.youyan.ui.window.FontSizeWindow;
import org.quatetra.youyan.ui.window.TrainDeskWindow;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.DensityUtils;
import org.quatetra.youyan.util.HostActivity;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.WindowUtils;

/**
 * Acts both as a content source (ContentSyncable forwards to a listener) and as a
 * ReadContentListener receiving updates. ReadingPageListener supplies the no-argument onClick used
 * for content taps.
 */
public class TrainFragment extends Fragment implements ContentSyncable, ReadContentListener, ReadingPageListener {
    @Bind(R.id.container_main_click)
    public FrameLayout container_main_click;
    @Bind(R.id.tv_training_eye_type)
    public TextView tv_training_eye_type;
    @Bind(R.id.rl_start)
    public RelativeLayout rl_start;
    @Bind(R.id.tv_left_time)
    public TextView tv_left_time;
    @Bind(R.id.tv_training_glass_type)
    public TextView tv_training_glass_type;
    @Bind(R.id.iv_select_fontsize)
    public ImageView iv_select_fontsize;
    @Bind(R.id.iv_select_book)
    public ImageView iv_select_book;
    @Bind(R.id.iv_eyetype)
    public ImageView iv_eyetype;
    @Bind(R.id.myViewPager)
    public ControlScrollViewPager viewPager;

    /**
     * Created in onCreateView, and the TrainView below is taken from it.
     */
    public TrainPagerAdapter pagerAdapter;
    /**
     * Set in onActivityCreated, so it is null until then. It receives contentAllTrainingFinish
     * notifications.
     */
    public HostActivity host;
    public TrainView trainView;

    @Bind(R.id.mOpenCvCameraView)
    PortraitCameraView mOpenCvCameraView;

    DetectionBasedTracker tracker;

    Mat colorMat;
    Mat grayMat;

    Handler messageHandler = new TrainMessageHandler(this);
    /**
     * Bound to the looper of the thread that constructs the fragment. Only timerTask is posted to
     * it and removed from it.
     */
    Handler handler = new Handler();
    Runnable timerTask = new TimerRunnable(this);

    public String title = "";
    public String content = "";

    private View rootView;
    private ReadContentListener listener;

    /**
     * Starts at 45, then is overwritten by applyFontSize from AppUtils.fontSizes[currentIndex].
     */
    float fontSize = 45f;
    TrainDeskWindow deskWindow;
    ProgressDialog progressDialog;
    /**
     * Mirrors zhengIndex or fuIndex, whichever belongs to the current glassType. All three index
     * AppUtils.fontSizes and stay within 0..length-1.
     */
    int currentIndex = 0;
    int zhengIndex = 0;
    int fuIndex = 0;
    public int currentPosition;
    public ShowContent showContent;
    TrainRecord trainRecord;
    public TrainStatus status = TrainStatus.START;
    public EnumEyeType eyeType = EnumEyeType.LEFT;
    public EnumGlassType glassType = EnumGlassType.Zheng;
    /**
     * refreshUi shows 300 minus this value as the remaining count. It is restored from an
     * unfinished record or reset to 0.
     */
    public int trainingDuration = 0;

    /**
     * Reset to 0 on every working content click and when a new session starts.
     */
    private int clickCount = 0;
    private boolean finishOnFinish = true;
    private Date updateDate;
    public long lastUpdateTime = 0;
    private ITrainService trainService = null;
    private CountPacer pacer = null;
    /**
     * Times of the last activity in milliseconds. checkTimeout compares them to now with a 60 s
     * limit in normal mode and a 15 s limit in camera mode.
     */
    long lastTickTime = 0;
    long lastCameraTickTime = 0;
    /**
     * Cleared after the first book-window open so categories load once. onStop sets it back so the
     * next open reloads them.
     */
    private boolean needsNewsLoad = true;

    int viewMode = 0;   // 0 == normal pager view;   1 == opencv camera view;
    private int pendingMode = 0;
    /**
     * viewMode is compared against this value, 1, to decide whether the camera view must be
     * enabled or disabled.
     */
    private int cameraViewMode = 1;

    CVStatusArray cvStatus = new CVStatusArray();
    /**
     * initCamera hands this callback to OpenCVLoader, or calls it directly when the library is
     * already loaded.
     */
    private BaseLoaderCallback openCvCallback = new OpenCvLoaderCallback(this,getContext());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so the adapter, services and record load run only on the
        // first call. Later calls reuse the same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_train, container, false);
            ButterKnife.bind(this, rootView);
            userService = ServiceFactory.getService(IUserService.class);
            pagerAdapter = new TrainPagerAdapter(getActivity());
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side alive, and opens on page 1 rather than 0.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(1);
            newsService = new NewsServiceImpl();
            categories = new ArrayList<>();

            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            // The train view belongs to the adapter, so it exists only after the adapter is
            // created above.
            trainView = pagerAdapter.getTrainView();
            trainView.setmListener(this);

            // setUp must precede loadRecord: loadRecord ends in refreshUi and initTraining, which
            // use the bound views, trainView and the camera view that setUp configures.
            setUp();
            loadRecord();
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before being returned. Otherwise adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is needed because onDestroyView unbinds the fields even though the view
            // itself is kept.
            ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity must implement HostActivity, or this cast throws ClassCastException.
        this.host = (HostActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running session is paused. START and PAUSE sessions are left untouched when the
        // fragment leaves the foreground.
        if (this.status == TrainStatus.WORK) {
            pauseTraining();
            if (this.viewMode == this.cameraViewMode) {
                if (mOpenCvCameraView != null)
                    mOpenCvCameraView.disableView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.status == TrainStatus.WORK) {
            pauseTraining();
            if (this.viewMode == this.cameraViewMode) {
                if (mOpenCvCameraView != null)
                    mOpenCvCameraView.disableView();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. The URL comes from the extra keyed by the simple name
        // of String and is mapped to a tool level by handleIntroUrl.
        if (resultCode == 100) {
            String url = data.getStringExtra(String.class.getSimpleName());
            this.handleIntroUrl(url);
        }
    }

    /**
     * Shows or hides the four floating controls together. tv_left_time is not included.
     */
    private void setButtonsVisibility(int visibility) {
        this.iv_select_fontsize.setVisibility(visibility);
        this.iv_select_book.setVisibility(visibility);
        this.rl_start.setVisibility(visibility);
        this.iv_eyetype.setVisibility(visibility);
    }

    /**
     * One scale animator from 0 to 1 over 251 ms is cloned and retargeted, so the four views grow
     * in together. The buttons are made visible first so the growth can be seen.
     */
    final void playIntroAnimation() {
        long duration = 251;
        setButtonsVisibility(View.VISIBLE);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_select_fontsize, pvhX, pvhY);
        objectAnimator.setDuration(duration);

        ObjectAnimator book = objectAnimator.clone();
        ObjectAnimator times = objectAnimator.clone();
        ObjectAnimator eye = objectAnimator.clone();
        book.setTarget(iv_select_book);
        eye.setTarget(iv_eyetype);
        times.setTarget(tv_left_time);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, eye, times, book);
        animatorSet.start();
    }

    private void setUp() {
        // The pacer is created here before any click can reach adjustFontSize through onClick.
        pacer = new CountPacer(5);
        initTrainService();
        this.initCamera();
        Prefs prefs = new SharedPrefs(this.getActivity(), "");
        // The flag is cleared before the bind-info request is sent, so checkBindInfo runs only on
        // the very first setUp for these preferences.
        boolean flag = prefs.getBoolean("first_scan", true);
        if (flag) {
            prefs.putBoolean("first_scan", false);
            checkBindInfo();
        }
    }

    final void initTrainService() {
        trainService = ServiceFactory.getService(ITrainService.class);
        // Asynchronous. The result arrives later through NextMaxCountCallback.
        trainService.getNextMaxCount(new NextMaxCountCallback(this));
    }

    @OnClick({R.id.iv_select_fontsize, R.id.iv_select_book, R.id.rl_start})
    public void onClick(View v) {
        int id = v.getId();
        // Both popups are sized to the train view's content area and dropped 4 dp below and right
        // of the action bar. The floating buttons are hidden while a popup is up, and each popup
        // gets a dismiss listener.
        if (id == R.id.iv_select_fontsize) {
            this.setButtonsVisibility(View.GONE);
            FontSizeWindow fontSizeWindow = new FontSizeWindow(getActivity(),
                    trainView.contentView.getWidth(), trainView.contentView.getHeight());
            fontSizeWindow.showAsDropDown(getActivity().findViewById(R.id.myactionbar),
                    DensityUtils.dip2px(getContext(), 4.0f),
                    DensityUtils.dip2px(getContext(), 4.0f));
            fontSizeWindow.setOnDismissListener(new FontSizeWindowDismissListener(this));
            fontSizeWindow.setFontSize(this.fontSize);
            fontSizeWindow.setOnFontSizeChangeListener(new FontSizeChangeListener(this));

        } else if (id == R.id.iv_select_book) {
            this.setButtonsVisibility(View.GONE);
            this.deskWindow = new TrainDeskWindow(getActivity(), trainView.contentView.getWidth(),
                    trainView.contentView.getHeight());
            deskWindow.showAsDropDown(getActivity().findViewById(R.id.myactionbar),
                    DensityUtils.dip2px(getContext(), 4.0f),
                    DensityUtils.dip2px(getContext(), 4.0f));
            deskWindow.setOnDismissListener(new DeskWindowDismissListener(this));
            if (this.needsNewsLoad) {
                loadNewsCategories();
                this.needsNewsLoad = false;
            }
        } else if (id == R.id.rl_start) {
            // Without a stored tool level the user is sent to scan first, and training cannot
            // start until that is done.
            if (this.needsBinding()) {
                this.startCaptureActivity();
            } else {
                this.handleStartButton();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.needsNewsLoad = true;
    }

    /**
     * Cloud books are rows with CategoryID 3 owned through DownloadUserID. Their cloudBookId
     * values are uploaded with type 0.
     */
    private void loadCloudContents() {
        long userId = AppUtils.getUserId(this.getActivity());
        List<TrainContent> list = new Select().from(TrainContent.class)
                .where("CategoryID=?", 3)
                .and("DownloadUserID=?", userId)
                .execute();
        this.uploadContentIds(list, 0);
    }

    /**
     * Saved news rows use CategoryID -2, the value saveNewsContent writes. Their newsCategoryId
     * values are uploaded with type 1.
     */
    final void loadLocalContents() {
        long userId = AppUtils.getUserId(this.getActivity());
        List<TrainContent> list = new Select().from(TrainContent.class)
                .where("CategoryID=?", -2)
                .and("userID=?", userId)
                .execute();
        this.uploadContentIds(list, 1);
    }

    private void loadNewsCategories() {
        // The id upload and the category request are two independent asynchronous calls. Their
        // callbacks may arrive in either order.
        this.loadCloudContents();
        newsService.getNewsCategories(AppConstants.token, new NewsCategoriesCallback(this));
    }

    /**
     * Sends one NewsResult holding every id. For example, two cloud rows with cloudBookId 7 and 9
     * give type "0" and ids [7, 9]. A null list, or a type other than 0 or 1, still uploads with
     * an empty id list.
     */
    private void uploadContentIds(List<TrainContent> list, Integer type) {
        List<Long> ids = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (type == 1) {
                    ids.add(list.get(i).newsCategoryId);
                } else if (type == 0) {
                    ids.add(list.get(i).cloudBookId);
                }
            }
        }

        List<NewsResult> results = new ArrayList<>();
        NewsResult result = new NewsResult();
        result.type = type.toString();
        result.ids = ids;
        results.add(result);
        newsService.uploadIDs(results, AppConstants.token, new UploadIdsCallback(this, type));
    }

    private void downloadTrainContent(Long id) {
        ICloudBookService cloudBookService = ServiceFactory.getService(ICloudBookService.class);
        // The content id is sent as its decimal string.
        cloudBookService.downTrainContent(AppConstants.token, String.valueOf(id), new DownloadTrainContentCallback(this));
    }

    public void saveNewsContent(String title, String picUrl, long categoryId) {
        long userId = AppUtils.getUserId(this.getActivity());

        TrainContent tc = new TrainContent();
        // CategoryID -2 marks the row as a saved news item, which loadLocalContents later selects.
        tc.CategoryID = -2;
        tc.UserID = userId;
        tc.Title = title;
        tc.newsCategoryId = categoryId;
        tc.IsVisible = 1;
        tc.setPicUrl(picUrl);

        Calendar calendar = Calendar.getInstance();
        tc.CreateDate = AppUtils.formatDate(calendar.getTime());
        tc.DownloadUserID = AppUtils.getUserId(this.getActivity());
        // A failed save is only logged, and the caller is not told.
        try {
            tc.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDeskWindow() {
        if (this.deskWindow != null) {
            this.deskWindow.dismiss();
        }
    }

    public void refreshDeskWindow() {
        if (this.deskWindow != null) {
            this.deskWindow.loadData();
        }
    }

    /**
     * From START or PAUSE, shows a centred dialog dimmed to 0.85 whose listener starts or resumes
     * the session. From WORK, the same button pauses immediately.
     */
    public void handleStartButton() {
        TrainAuto2HandDialog autoSelectDialog;
        Window window;

        if (this.status == TrainStatus.START) {
            autoSelectDialog = new TrainAuto2HandDialog(getActivity(), R.style.Theme_Dialog_Translucent);
            autoSelectDialog.setAutoHandSelectListener(new AutoHandStartListener(this));
            window = autoSelectDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowUtils.setDimAmount(window, 0.85f);
            autoSelectDialog.show();

        } else if (this.status == TrainStatus.PAUSE) {
            autoSelectDialog = new TrainAuto2HandDialog(getActivity(), R.style.Theme_Dialog_Translucent);
            autoSelectDialog.setAutoHandSelectListener(new AutoHandResumeListener(this));
            window = autoSelectDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowUtils.setDimAmount(window, 0.85f);
            autoSelectDialog.show();

        } else if (this.status == TrainStatus.WORK) {
            this.pauseTraining();
        }
    }


    public void loadRecord() {
        TrainRecord _trainRecord = AppUtils.getTrainRecord(getActivity());
        if (_trainRecord != null) {
            // An unfinished record is resumed as PAUSE with its stored eye type and duration. The
            // stored eye_type must be a valid ordinal of EnumEyeType.
            if (_trainRecord.is_not_finish == EnumFinishType.NotFinish.getValue()) {
                this.trainRecord = _trainRecord;
                this.eyeType = EnumEyeType.values()[trainRecord.eye_type];
                this.trainingDuration = trainRecord.training_duration;
                this.status = TrainStatus.PAUSE;
                Log.d("TrainLog", this.eyeType.getName() + " useSecond: " + trainingDuration);
            } else {
                // A finished record moves to the next eye type, wrapping around. For example, a
                // stored eye_type of 2 gives (2 + 1) % 3 = 0, the first enum value.
                int eyeTypeValue = (_trainRecord.eye_type + 1) % 3;  //现在只有3种值
                this.eyeType = EnumEyeType.values()[eyeTypeValue];
                this.trainingDuration = 0;
                this.clickCount = 0;
                this.status = TrainStatus.START;
                Log.d("TrainLog", this.eyeType.getName() + " useSecond: " + trainingDuration);
            }
        } else {
            this.eyeType = EnumEyeType.LEFT;
            this.trainingDuration = 0;
            this.clickCount = 0;
            this.status = TrainStatus.START;
            Log.d("TrainLog", "不存在记录,开始新的训练");
        }

        // Every load restarts on the Zheng glass and rereads both saved font indexes for the
        // chosen eye type.
        this.resetGlassType();
        this.refreshUi();
    }

    public void refreshUi() {
        tv_training_eye_type.setText(this.eyeType.getName());
        iv_eyetype.setImageResource(this.eyeType.getResouseID());
        tv_training_glass_type.setText(glassType.getName());
        if (this.status == TrainStatus.START) {
            rl_start.setBackgroundResource(R.drawable.btn_radio_start);
            tv_left_time.setVisibility(View.GONE);
        } else {
            tv_left_time.setVisibility(View.VISIBLE);
            // For example, a trainingDuration of 120 displays "180".
            int leftTime = (300 - trainingDuration);
            String left_time_content = String.valueOf(leftTime) + "";
            tv_left_time.setText(left_time_content);

            if (this.status == TrainStatus.WORK) {
                rl_start.setBackgroundResource(R.drawable.reading_start);
            } else if (this.status == TrainStatus.PAUSE) {
                rl_start.setBackgroundResource(R.drawable.reading_start);
            }
        }
        // Ends by reapplying glass label, font size and letter text, so every refreshUi call also
        // resets updateDate.
        this.initTraining();
    }

    public void resetGlassType() {
        this.glassType = EnumGlassType.Zheng;
        FragmentActivity activity = getActivity();
        // Indexes are stored per eye type and per glass, so switching eyes changes both indexes.
        zhengIndex = AppUtils.getGlassIndex(activity, eyeType, EnumGlassType.Zheng);
        fuIndex = AppUtils.getGlassIndex(activity, eyeType, EnumGlassType.Fu);
    }

    /**
     * @param i 0:字号不变;   1:当前镜片字号索引减一;   -1:当前镜片字号索引加一
     */
    private void adjustFontSize(int i) {
        // Persists both indexes as they were before this adjustment.
        AppUtils.saveGlassIndex(getActivity(), this.eyeType, EnumGlassType.Zheng, zhengIndex);
        AppUtils.saveGlassIndex(getActivity(), this.eyeType, EnumGlassType.Fu, fuIndex);

        int maxIndex = AppUtils.fontSizes.length - 1;
        // At index 0 a step down is ignored, and at maxIndex a step up is ignored, so the indexes
        // never leave the fontSizes range.
        if (i == 0) {
            Logger.d("TrainLog", "10次点击过去了,字体不发生改变!");
        } else if (i == 1) {
            if (this.glassType == EnumGlassType.Zheng) {
                if (zhengIndex > 0) {
                    zhengIndex--;
                }
            } else {
                if (fuIndex > 0) {
                    fuIndex--;
                }
            }
            Logger.d("TrainLog", "10次点击过去了," + ((EnumGlassType.Zheng == this.glassType) ? "" : "") + "");
        } else if (i == -1) {
            if (this.glassType == EnumGlassType.Zheng) {
                if (zhengIndex < maxIndex) {
                    zhengIndex++;
                }
            } else {
                if (fuIndex < maxIndex) {
                    fuIndex++;
                }
            }
            Logger.d("TrainLog", "10次点击过去了," + ((EnumGlassType.Zheng == this.glassType) ? "" : "") + "");
        }
        // Records the count against the glass just used and its index before the glass switches.
        this.trainRecord.detailCountAdd(this.glassType.getValue(), currentIndex);
        // Toggles the glass: a value of 0 becomes 1 and 1 becomes 0. This works only while the two
        // glass values are 0 and 1 and equal their ordinals.
        int i1 = 1 - this.glassType.getValue();
        this.glassType = EnumGlassType.values()[i1];

        this.tv_training_glass_type.setText(this.glassType.getName());
        this.tv_training_glass_type.setTextColor(this.glassType.getColor());
        // Applied after the switch, so the new glass's own index sets the displayed size.
        this.applyFontSize();
        trainView.getLetterView().setTextSize(fontSize);
    }

    public void initTraining() {
        Log.d("drawLetterNums", "initTraining");
        this.tv_training_glass_type.setText(this.glassType.getName());
        this.tv_training_glass_type.setTextColor(this.glassType.getColor());
        this.updateDate = Calendar.getInstance().getTime();

        this.applyFontSize();
        trainView.getLetterView().setMmSize(fontSize);
        if (this.showContent != null) {
            if (this.showContent.contentMode == TrainContentType.BOOK &&
                    showContent.id == DefaultTrainingContent.EnglishLetter.getValue()) {
                // For the built-in English-letter book, letter text set 1 is used above font size
                // 25 and set 3 otherwise.
                String text = AppUtils.getLetterText(fontSize > 25 ? 1 : 3);
                trainView.getLetterView().setText(text);
            }
        }
    }

    public void applyFontSize() {
        if (this.glassType == EnumGlassType.Zheng) {
            this.currentIndex = zhengIndex;
        } else {
            this.currentIndex = fuIndex;
        }
        // The size is looked up rather than stored, so it always matches the current glass's
        // index. The listener is then told all three indexes.
        fontSize = AppUtils.fontSizes[currentIndex].getTextSize();
        this.notifyFontChange(currentIndex, zhengIndex, fuIndex, fontSize);
    }

    final void checkTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.viewMode == this.cameraViewMode) {
            // In camera mode 15 s without a camera tick only pauses. In normal mode 60 s without a
            // click pauses and also asks the user through a dialog.
            if (currentTimeMillis - lastCameraTickTime > 15 * 1000) {
                pauseTraining();
            }
        } else {
            if (currentTimeMillis - lastTickTime > 60 * 1000) {
                showLongTimeDialog();
            }
        }
    }

    private void showLongTimeDialog() {
        this.pauseTraining();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage("主人,您长时间未训练了!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getString(R.string.continue_train), new LongTimeOkListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new LongTimeCancelListener(this));
        // Not cancelable, so the user must pick continue or cancel before doing anything else.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowUtils.setDimAmount(window, 0.9f);
        dialog.show();
    }

    public void pauseTraining() {
        // Disabling clicks together with removing the pending timerTask stops both content taps
        // and the timer. Alpha 1.0 here versus 0.6 in resume marks the state on the same drawable.
        trainView.setClickable(false);
        this.status = TrainStatus.PAUSE;
        rl_start.setBackgroundResource(R.drawable.reading_start);
        rl_start.setAlpha(1.0f);
        handler.removeCallbacks(timerTask);

        if (this.viewMode == this.cameraViewMode) {
            mOpenCvCameraView.disableView();
        }
    }

    public void resumeTraining() {
        trainView.setClickable(true);
        this.status = TrainStatus.WORK;
        rl_start.setBackgroundResource(R.drawable.reading_start);
        rl_start.setAlpha(0.6f);
        // The timer restarts one second later. The matching tick time is reset so checkTimeout
        // counts from the resume instead of from a stale tick.
        handler.postDelayed(timerTask, 1000);

        if (this.viewMode == this.cameraViewMode) {
            mOpenCvCameraView.enableView();
            lastCameraTickTime = System.currentTimeMillis();
        } else {
            lastTickTime = System.currentTimeMillis();
        }
    }

    /**
     * Deleting and reloading makes loadRecord take the no-record or finished-record path. Without
     * a record only the tick time is refreshed.
     */
    public void discardRecord() {
        if (trainRecord != null) {
            trainRecord.delete();
            loadRecord();
        }
        if (this.viewMode == 1) {
            lastCameraTickTime = System.currentTimeMillis();
        } else {
            lastTickTime = System.currentTimeMillis();
        }
    }

    public void finishTraining() {
        // The timer is stopped and the record is saved as finished before any check for an
        // attached activity, so the save happens even when detached.
        handler.removeCallbacks(timerTask);
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        trainRecord.training_duration = trainingDuration;
        trainRecord.end_date = AppUtils.formatDate(date);
        trainRecord.is_not_finish = EnumFinishType.Finish.getValue();
        trainRecord.save();

        if (this.getActivity() != null) {
            FragmentActivity activity = getActivity();
            AppUtils.saveGlassIndex(activity, this.eyeType, EnumGlassType.Zheng, zhengIndex);
            AppUtils.saveGlassIndex(activity, this.eyeType, EnumGlassType.Fu, fuIndex);

            String evaluate = "";
            // Only single-eye sessions get a result dialog. For DOUBLE the message stays empty and
            // no dialog is shown.
            if (this.eyeType != EnumEyeType.DOUBLE) {
                evaluate = this.eyeType.getName() + "";
            }

            if (!evaluate.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setMessage(evaluate).setNegativeButton(getString(R.string.confirm), new FinishOkListener(this))
                        .setCancelable(false);
                AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowUtils.setDimAmount(window, 0.9f);
                alertDialog.show();
            }
            this.submitRecord();
            // loadRecord now sees a finished record and rotates to the next eye type with a zero
            // duration.
            refreshAfterSave();
        }
    }

    private void submitRecord() {
        trainService.submitTrainRecord(AppConstants.token, trainRecord, new SubmitRecordCallback(this));
    }

    /**
     * Looks up a DOUBLE-eye record from today and counts today's DOUBLE records. Its score picks a
     * suggested total: 10 or less gives none, 40 or less gives 2, 70 or less gives 3, and anything
     * higher gives 4. A counting failure is only logged and leaves the count at 0.
     */
    public String getTodayAdvice() {
        String todayStr = AppUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
        long userId = AppUtils.getUserId(getActivity());
        TrainRecord trainRecord = new Select().from(TrainRecord.class)
                .where("userID=?", userId)
                .and("", EnumEyeType.DOUBLE.getValue())
                .and("CreateDate like '%" + todayStr + "%'")
                .orderBy("")
                .executeSingle();
        if (trainRecord != null) {
            int haveTrainCount = 0;
            String sql = "select count(*) as count from TrainRecord where userID=" + String.valueOf(userId)
                    + " and EyeType=" + String.valueOf(EnumEyeType.DOUBLE.getValue()) + " and CreateDate like '%"
                    + todayStr + "%'";
            try {
                Cursor cursor = Cache.openDatabase().rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    haveTrainCount = cursor.getInt(cursor.getColumnIndex("count"));
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int adviceTrainCount = 0;
            String evaluate = "";
            if (trainRecord.score <= 10) {
                evaluate = "";
            } else if (trainRecord.score <= 40) {
                evaluate = "主人，今天眼睛不是太好哦，建议再做1次";
                adviceTrainCount = 2;
            } else if (trainRecord.score <= 70) {
                evaluate = "主人，眼睛离健康还差几步之遥，建议今天再做2次";
                adviceTrainCount = 3;
            } else {
                evaluate = "主人，眼睛太糟了，请多多努力，今天再做3次";
                adviceTrainCount = 4;
            }
            // 今天已训练多次时,按剩余建议次数给出提示
            if (trainRecord.score > 10 && haveTrainCount > 1) {
                int leftCount = adviceTrainCount - haveTrainCount;
                if (leftCount > 0) {
                    evaluate = String.valueOf(leftCount) + "";
                } else {
                    evaluate = "主人，今天已经完成足够多的训练了";
                }
            }

            return evaluate;
        }
        return "";
    }

    @Override
    public void onClick() {
        // Taps are ignored unless working. Empty content is reported through the main app handler
        // instead of being drawn.
        if (this.status == TrainStatus.WORK) {
            clickCount = 0;
            String showStr = this.showContent.getContent(50);
            if (TextUtils.isEmpty(showStr)) {
                MainActivity.appHelper.obtainMessage(MessageWhat.CONTENT_EMPTY).sendToTarget();
            } else {
                trainView.getLetterView().setText(showStr, new LetterTextCallback(this));
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Whole seconds since the previous tick, for example 12,500 ms gives 12. The tick time
            // is then moved forward so checkTimeout sees activity.
            int i = (int)(currentTimeMillis - lastTickTime) / 1000;
            lastTickTime = currentTimeMillis;
            if (this.viewMode == this.cameraViewMode) {
                lastCameraTickTime = lastTickTime;
            }
            // 根据两次点击的间隔秒数决定字号调整方向
            this.adjustFontSize(pacer.nextAdjustment(i));

            // Listeners are notified after the font switch, so they receive the content shown with
            // the new glass.
            this.sendContentToListener(showContent);
        }
    }

    @Override
    public void contentAllTrainingFinish() {
        // Forwarded to the hosting activity, which must already be set by onActivityCreated.
        if (this.finishOnFinish) {
            host.onAllContentFinished();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the field references are cleared. rootView stays cached and is rebound in the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    public void refreshAfterSave() {
        // loadRecord already ends in refreshUi, so the UI is redrawn again here.
        this.loadRecord();
        this.refreshUi();
    }

    public void showContent(ShowContent showContent, String content) {
        Log.d("updateTrain", showContent.getTitle());
        // Position and title are copied from the ShowContent, while the text drawn is the separate
        // content argument.
        this.showContent = showContent;
        this.currentPosition = this.showContent.getPosition();
        this.title = this.showContent.getTitle();
        this.content = content;
        trainView.setTitle(this.title);
        trainView.getLetterView().setText(this.content, new ContentTextCallback(this));
    }


    //////////////下面是OpenCV调用///////////////////////

    private void initCamera() {
        this.mOpenCvCameraView.setCvCameraViewListener(new CameraViewListener(this));
        // With fixed sizing the camera view is forced to 480 by 800 pixels. Its layout params must
        // be RelativeLayout params for this cast.
        if (AppConfig.useFixedCameraSize) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mOpenCvCameraView.getLayoutParams();
            layoutParams.height = 800;
            layoutParams.width = 480;
            this.mOpenCvCameraView.setLayoutParams(layoutParams);
        }

        // When the bundled library loads, the callback runs at once with SUCCESS. Otherwise
        // loading is delegated asynchronously for OpenCV 3.0.0.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this.getContext(), this.openCvCallback);
        } else {
            this.openCvCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    //////////////以上是OpenCV调用///////////////////////


    //////////////下面是ContentSyncable、ReadContentListener接口实现///////////////////////

    @Override
    public void setTrainListener(ReadContentListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener;
    }

    public void sendContentToListener(ShowContent showContent) {
        ReadContentListener listener = this.listener;
        if (listener != null) {
            listener.onContentUpdated(showContent);
        }
    }

    public void notifyFontChange(int currentIndex, int zhengIndex, int fuIndex, float fontSize) {
        ReadContentListener listener = this.listener;
        if (listener != null) {
            listener.onFontChanged(currentIndex, zhengIndex, fuIndex, fontSize);
        }
    }

    @Override
    public void onContentUpdated(ShowContent showContent) {
        this.showContent = showContent;

        String letters = this.showContent.letters;
        // Only letter strings longer than 50 characters are trimmed to their first 50 and drawn.
        // Shorter or empty strings leave the current text unchanged.
        if (!TextUtils.isEmpty(letters) && letters.length() > 50) {
            String text = letters.substring(0, 50);
            trainView.getLetterView().setText(text);
        }

        Logger.d("Watcher", System.currentTimeMillis() + " 训练内容已更新!");
    }

    @Override
    public void onFontChanged(int currentIndex, int zhengIndex, int fuIndex, float fontSize) {

    }

    final void startCaptureActivity() {
        Intent intent = new Intent(this.getActivity(), CaptureActivity.class);
        // Request code 0. The result is acted on only when its result code is 100.
        this.startActivityForResult(intent, 0);
    }

    private boolean needsBinding() {
        BindInfo bindInfo = new Select().from(BindInfo.class).where("", AppConstants.userId).executeSingle();
        // A missing bind record or an empty tool_level both count as unbound.
        if (bindInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(bindInfo.tool_level);
    }

    private INewsService newsService;
    private IUserService userService;
    List<NewsCategory> categories;
    String userLevel;

    public void checkBindInfo() {
        userService.getBindInfo(AppConstants.token, new BindInfoCallback(this));
    }

    public void handleIntroUrl(String url) {
        String message = "";
        String button = "";
        String level = "";

        // The TV URL only shows an alert and leaves level empty. Each of the four level URLs sets
        // levels 1 to 4, and any other URL sets nothing.
        if (url.equals("http://vendor.example/product/v2/intro/television")) {
            message = "抱歉，您正在使用的工具为<TV>版本,无法进行APP端训练。";
            button = "";
            this.showAlert("", message, button);
        } else if (url.equals("http://vendor.example/product/v2/intro/p1")) {
            level = "1";
            message = "您正在使用的工具为<1>级,准备开始训练嘞!";
        } else if (url.equals("http://vendor.example/product/v2/intro/p2")) {
            level = "2";
            message = "您正在使用的工具为<2>级,准备开始训练嘞!";
        } else if (url.equals("http://vendor.example/product/v2/intro/p3")) {
            level = "3";
            message = "您正在使用的工具为<3>级,准备开始训练嘞!";
        } else if (url.equals("http://vendor.example/product/v2/intro/p4")) {
            level = "4";
            message = "您正在使用的工具为<4>级,准备开始训练嘞!";
        }

        this.upgradeToolLevel(level, message, button);
    }

    private void upgradeToolLevel(final String level, final String message, String button) {
        // Without a level no request is made, so the TV case and unknown URLs end here.
        if (!TextUtils.isEmpty(level)) {
            userService.uptToolLevel(AppConstants.token, level, new ToolLevelCallback(this, level, message, button));
        }
    }

    final void showAlert(final String level, final String message, String button) {
        View view = View.inflate(getActivity(), R.layout.layout_alert_message, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        TextView okTextView = (TextView) view.findViewById(R.id.ok);
        textView.setText(message);
        okTextView.setText(button);

        okTextView.setOnClickListener(new AlertOkListener(this, level));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        this.alertDialog = builder.create();
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.show();
        // The custom layout is set after show(), so the layout the AlertDialog installs on its
        // first show does not replace it.
        this.alertDialog.getWindow().setContentView(view);
    }

    /**
     * Shared by showAlert, showSimpleAlert and checkPregnancy. Each call replaces the reference to
     * the previous dialog.
     */
    Dialog alertDialog = null;

    final void showSimpleAlert() {
        View view = View.inflate(getActivity(), R.layout.layout_alert_message2, null);
        TextView okTextView = (TextView) view.findViewById(R.id.ok);
        okTextView.setOnClickListener(new AlertOkListener2(this));
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        this.alertDialog = builder.create();
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.show();
        this.alertDialog.getWindow().setContentView(view);
    }

    final void checkPregnancy() {

        // Runs only when a bind record exists and its pregnant field is empty.
        BindInfo bindInfo = new Select().from(BindInfo.class).where("", AppConstants.userId).executeSingle();
        if (bindInfo != null && TextUtils.isEmpty(bindInfo.pregnant)) {
            String preg = AppConstants.pregnantState;
            String birth = AppConstants.birthday;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long age = 0;
            try {
                Date birthDate = sdf.parse(birth);
                // Age is the difference in years, minus one if this year's birthday has not yet
                // come. For example, a birthday in month 8 checked in month 5 subtracts one. A
                // parse failure leaves age 0, which skips the question.
                long mill = birthDate.getYear();
                Long currentTimeMillis = System.currentTimeMillis();
                Date date = new Date(currentTimeMillis);
                age = date.getYear() - mill;
                if (date.getMonth() < birthDate.getMonth()
                        || (date.getMonth() == birthDate.getMonth() && date.getDate() < birthDate.getDate())) {
                    age--;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only a state of "0" with an age from 20 to 40 asks the question. Otherwise status 1
            // and the user level are stored.
            if (preg.equals("0") && age >= 20 && age <= 40) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setMessage("您好,请问是否是孕妇?");
                builder.setNegativeButton(getString(R.string.not_pregnant), dialogClickListener);
                builder.setPositiveButton(getString(R.string.already_pregnant), dialogClickListener);
                builder.setCancelable(false);
                this.alertDialog = builder.create();
                this.alertDialog.setCanceledOnTouchOutside(false);
                this.alertDialog.show();
            } else {
                SharedPreferences.Editor preferences = this.getActivity().getSharedPreferences("zxing", Context.MODE_PRIVATE).edit();
                preferences.putInt("status", 1);
                // userLevel must hold a decimal integer here, or parseInt throws
                // NumberFormatException.
                preferences.putInt("level", Integer.parseInt(this.userLevel));
                preferences.commit();
            }
        }
    }

    /**
     * This is an instance field, so it is initialised at construction, before checkPregnancy can
     * use it.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogClickListener(this);

    private void uploadPregnant(String state) {
        if (this.userService != null) {
            // An empty state sends nothing. The callback receives the state that was sent.
            if (!TextUtils.isEmpty(state)) {
                userService.uptPregnant(AppConstants.token, state, new PregnantCallback(this, state));
            }
        }
    }
}
