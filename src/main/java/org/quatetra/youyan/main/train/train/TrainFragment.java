/*
 * Runs a timed 300-second reading exercise for one eye at a time, alternating two glass types
 * (Zheng and Fu) and adjusting a text-size level for each glass from how long the user takes per
 * chunk. Status moves from START to TRAINING and back and forth to PAUSE through toggleTraining,
 * startTraining, pauseTraining and resumeTraining. While training, a one-second timer on handler
 * counts trainedSeconds, saves it into trainRecord and calls finishTraining at 300. Input comes
 * from taps on the centre TrainView, or for camera-bound tools from flip directions detected in
 * OpenCV frames, which set glassType and call the same onTrainViewClick. loadRecord restores
 * today's state on entry, and levels and content are forwarded to an optional ProgressListener.
 */
package org.quatetra.youyan.main.train.train;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

import java.util.Calendar;
import java.util.Date;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.adapter.TrainPagerAdapter;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.EyeType;
import org.quatetra.youyan.bean.FinishType;
import org.quatetra.youyan.bean.GlassType;
import org.quatetra.youyan.bean.MaxCount;
import org.quatetra.youyan.bean.ReadingPageListener;
import org.quatetra.youyan.bean.ShowContent;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.TrainStatus;
import org.quatetra.youyan.bean.TrainStruct;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.engine.opencv.detect.Direction;
import org.quatetra.youyan.engine.opencv.detect.DirectionDetector;
import org.quatetra.youyan.engine.opencv.cvview.PortraitCameraView;
import org.quatetra.youyan.features.qcode.ScanDeviceActivity;
import org.quatetra.youyan.jni.opencv.DetectionBasedTracker;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.train.SportFragment;
import org.quatetra.youyan.util.DialogHelper;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.ProgressListener;
import org.quatetra.youyan.util.ShowContentListener;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.util.TrainingLevels;
import org.quatetra.youyan.widget.CustomViewPager;
import org.quatetra.youyan.widget.FontSizeSelectWindow;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ReadLetterView;
import org.quatetra.youyan.widget.TrainDescDialog;
import org.quatetra.youyan.widget.TrainDeskWindow;
import org.quatetra.youyan.widget.TrainTipView;
import org.quatetra.youyan.widget.TrainView;

/**
 * Acts as View2 for a presenter that must be set through setPresenter before onActivityCreated,
 * since that method calls presenter.start() unconditionally.
 */
public class TrainFragment extends Fragment implements ReadingPageListener, ShowContentListener, ProgressListener, TrainContract.View2 {

    private static final String TAG = "TrainLog";
    //TrainPagerAdapter适配器
    public TrainPagerAdapter adapter;
    //ViewPager中间页的训练视图
    public TrainView trainView;
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.rl_bottom)
    View rl_bottom;
    @Bind(R.id.ll_top)
    View ll_top;
    @Bind(R.id.iv_type)
    ImageView iv_type;
    @Bind(R.id.ttv_tip)
    TrainTipView ttv_tip;
    @Bind(R.id.tv_left_time)
    TextView tv_left_time;
    @Bind(R.id.iv_select_fontsize)
    LinearLayout iv_select_fontsize;

    @Bind(R.id.container_main_click)
    FrameLayout container_main_click;

    @Bind(R.id.iv_select_book)
    LinearLayout iv_select_book;
    @Bind(R.id.iv_eyetype)
    ImageView iv_eyetype;

    @Bind(R.id.myViewPager)
    CustomViewPager viewPager;
    /**
     * Copied from the content in updateTrainContent and reset to 0 whenever the pager leaves the
     * middle page.
     */
    public int contentPosition;
    public ShowContent content;//当前正在显示的内容
    private Date startDate;
    private Date lastDate;
    /**
     * Today's record. loadRecord sets it for an unfinished session and startTraining sets it for a
     * new one. timerHandler, switchGlass and finishTraining all write to it, so training must have
     * passed through one of those two first.
     */
    private TrainRecord trainRecord;
    /**
     * 在主线程刷新剩余时间, 并保存当前的训练时长
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent, by timerRunnable. With trainedSeconds 45 the label
            // shows "255s", and the duration is saved every second so an interrupted session can
            // resume.
            if (msg.what == 0) {
                int leftTime = 300 - trainedSeconds;
                tv_left_time.setText(String.valueOf(leftTime) + "s");
                trainRecord.training_duration = trainedSeconds;
                trainRecord.save();
            }
        }
    };
    /**
     * 训练计时器, 每秒执行一次{@link #timerRunnable}
     */
    private Handler handler = new Handler();
    /**
     * Each run adds one second. At exactly 300 it finishes instead of updating and rescheduling,
     * so the chain ends there.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            trainedSeconds += 1;
            Log.d(TAG, "训练时间: " + trainedSeconds + " 秒");
            if (trainedSeconds == 300) {
                finishTraining();
            } else {
                timerHandler.obtainMessage(0).sendToTarget();
                // checkTimeout may call pauseTraining, which changes status, so it must run before
                // the status test that decides whether to reschedule.
                checkTimeout();

                // Rescheduling only while TRAINING means pauseTraining's status change, together
                // with its removeCallbacks, ends the chain.
                if (status == TrainStatus.TRAINING) {
                    handler.postDelayed(timerRunnable, 1000);
                }
            }
        }
    };
    public String title = "";
    public String trainText = "";
    //当前字体大小
    private float fontSize = TrainingLevels.LEVELS[TrainingLevels.LEVELS.length / 2].getTextSize();
    /**
     * currentLevel mirrors whichever of zhengLevel or fuLevel belongs to glassType. Both are
     * 1-based and are reloaded for the chosen eye in loadRecord.
     */
    private int currentLevel = 1;
    private int zhengLevel = 1;
    private int fuLevel = 1;
    public TrainStatus status = TrainStatus.START;
    public EyeType eyeType = EyeType.LEFT;
    public GlassType glassType = GlassType.Zheng;
    public int trainedSeconds = 0;
    private TrainDeskWindow deskWindow;
    private TrainStruct trainStruct = null;
    /**
     * The time of the last user action (a tap or a recognised flip) and the time of the last frame
     * with a detected circle. checkTimeout compares the one matching toolType against a 60-second
     * limit.
     */
    private long lastTickMillis = 0;
    private long lastCameraMillis = 0;
    private boolean isReady = true;
    private TrainContract.Presenter presenter;//p层
    @Bind(R.id.mOpenCvCameraView)
    PortraitCameraView mOpenCvCameraView;
    private Mat rgbaMat;
    private Mat grayMat;
    /**
     * startTraining sets toolType from BindInfo.tool_type: 0 maps to cameraToolType (1) and
     * anything else to otherToolType (0).
     */
    private int toolType = 0;
    private int otherToolType = 0;
    private int cameraToolType = 1;
    /**
     * Counts consecutive camera frames without a detection. It is reset by a detection, by a tap,
     * and by any pager scroll-state change.
     */
    private int missedFrameCount = 0;
    private DirectionDetector flipDetector = new DirectionDetector();

    /**
     * Tracker is created only once OpenCV has loaded; onCameraFrame uses it, so frames must not
     * arrive before this.
     */
    private void onOpenCvLoaded() {
        tracker = new DetectionBasedTracker();
        //加载翻转检测的so库
        System.loadLibrary("detection_based_tracker");
    }

    private DetectionBasedTracker tracker;
    /**
     * Optional receiver for forwardContent and forwardProgress; both do nothing while it is null.
     */
    private ProgressListener listener;

    @Override
    public void setPresenter(TrainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getContext(), message);
    }

    @Override
    public void showMaxCount(MaxCount maxCount) {
        // Stores the six limits from the presenter in AppConfig under the names used here.
        // updateCellSize later picks one of them as the chunk size for each eye and glass pair.
        AppConfig.itemWidth = maxCount.getLeftAMax();
        AppConfig.itemHeight = maxCount.getLeftBMax();
        AppConfig.pageSize = maxCount.getRightAMax();
        AppConfig.maxCount = maxCount.getRightBMax();
        AppConfig.minCount = maxCount.getBothAMax();
        AppConfig.thumbSize = maxCount.getBothBMax();
    }

    @Override
    public void showError(String message) {
        showMessage(message);
        // Besides the toast, asks MainActivity's handler to initialise its tabs.
        MainActivity.contentHelper.obtainMessage(MainHandler.MSG_INIT_TABS).sendToTarget();
    }

    @Override
    public void onSyncComplete() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train, container, false);
        // Binding must come first: every @Bind field below, including viewPager, is null until
        // this call.
        ButterKnife.bind(this, view);

        adapter = new TrainPagerAdapter(getActivity());

        viewPager.setAdapter(adapter);
        //最大缓存的页面数量,3页:上一页,当前页,下一页
        viewPager.setOffscreenPageLimit(3);
        // Page 1 is the working page. Pages 0 and 2 are only swipe targets that trigger loading
        // and are left immediately.
        viewPager.setCurrentItem(1);

        //离开中间页时清空当前内容, 滑动停止后加载内容并回到中间页
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != 1) {
                    title = "";
                    trainText = "";
                    contentPosition = 0;
                    TrainFragment.this.trainView.setTitle("");
                    TrainFragment.this.trainView.getLetterView().setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reset on every scroll-state change, so frames missed while the user swipes do
                // not add up to a pause.
                missedFrameCount = 0;
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                // Runs once scrolling settles. Landing on page 0 calls loadContent(true) and page
                // 2 calls loadPreviousContent(true); both casts require the host activity to be
                // MainActivity.
                int currentItemPosition = viewPager.getCurrentItem();
                if (currentItemPosition == 0) {
                    MainActivity fragmentActivity = (MainActivity) TrainFragment.this.getActivity();
                    fragmentActivity.loadContent(true);
                } else if (currentItemPosition == 2) {
                    MainActivity fragmentActivity = (MainActivity) TrainFragment.this.getActivity();
                    fragmentActivity.loadPreviousContent(true);
                }
                // 回到中间页
                viewPager.setCurrentItem(1, false);
            }
        });

        // Must be taken from the adapter after setAdapter. initView needs it, because refreshView
        // and later calls reach its letter view.
        trainView = adapter.getCenterView();

        Logger.verbose("SportFragment", "trainView : " + (trainView == null
                ? "trainView == null"
                : "存在TrainView: " + trainView.toString()));

        trainView.setReadingPageListener(this);

        // setupCamera, loadRecord and refreshView run from here, so restored status and levels are
        // shown as soon as the view is created.
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose("SportFragment", "TrainFragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (status == TrainStatus.TRAINING) {
            pauseTraining();

            if (toolType == cameraToolType && mOpenCvCameraView != null) {
                mOpenCvCameraView.disableView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.verbose("SportFragment", "TrainFragment onDestroy");

        if (status == TrainStatus.TRAINING) {
            pauseTraining();

            if (toolType == cameraToolType && mOpenCvCameraView != null) {
                mOpenCvCameraView.disableView();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.verbose("SportFragment", "TrainFragment onStart");

        if (deskWindow != null && deskWindow.isShowing()) {
            deskWindow.inflatData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 100 is handled, whatever the requestCode. data must then carry the
        // scanned string under the key String.class.getName().
        if (resultCode == 100) {
            String qrCode = data.getStringExtra(String.class.getName());

            // -134 marks that no known code matched. Matched codes map to levels 1 to 4, and
            // levels 2 and 3 each accept a second form of code that also sets versionCode to 1.
            // One code is refused with its own message and never reaches the presenter.
            int level = -134;
            int versionCode = 0;

            //扫描到v1版本的二维码时versionCode为1, 否则为0
            if (qrCode.equals("http://qr.example/product/v2/intro/television")) {
                String noSupportTitle = ResourceHelper.getString(R.string.tyversion_unable_bind);
                showMessage(noSupportTitle);
            } else {
                if (qrCode.equals("http://qr.example/product/v2/intro/p1")) {
                    level = 1;
                    versionCode = 0;
                } else if (qrCode.equals("http://qr.example/product/v2/intro/p2")
                        || qrCode.equals("qr.example/product/v1/intro/p2")) {

                    level = 2;
                    versionCode = (qrCode.equals("qr.example/product/v1/intro/p2")) ? 1 : 0;
                } else if (qrCode.equals("http://qr.example/product/v2/intro/p3")
                        || qrCode.equals("qr.example/product/v1/intro/p3")) {

                    level = 3;
                    versionCode = qrCode.equals("qr.example/product/v1/intro/p3") ? 1 : 0;
                } else if (qrCode.equals("http://qr.example/product/v2/intro/p4")) {
                    level = 4;
                    versionCode = 0;
                }
                if (level != -134) {
                    presenter.updateToolLevel(level, versionCode);
                } else {
                    showMessage(ResourceHelper.getString(R.string.please_scan_uyu_qc));
                }
            }
        }
    }

    private void initView() {
        // A fresh TrainStruct (argument 5) turns each tap interval into the result that
        // switchGlass acts on.
        trainStruct = new TrainStruct(5);
        //初始化摄像头
        setupCamera();
        // Camera setup comes before loadRecord and refreshView, so the frame listener is in place
        // before training can start.
        Log.d("train_status", "init");
        loadRecord();
        refreshView();
    }

    public void toggleTraining() {

        // START and PAUSE both go through startTraining, so resuming also re-reads BindInfo and
        // today's record. No other status does anything.
        if (this.status == TrainStatus.START) {
            startTraining();
        } else if (this.status == TrainStatus.PAUSE) {
            startTraining();
        } else if (this.status == TrainStatus.TRAINING) {
            pauseTraining();
        }
    }

    private void startTraining() {

        // Looks up the signed-in user's binding row. Without one the method does nothing, and
        // status and the view stay as they were.
        BindInfo bindInfo = new Select().from(BindInfo.class).where("ID=?", UserSession.userId)
                .executeSingle();

        if (bindInfo != null) {//只有存在绑定信息时,才进行训练
            toolType = (bindInfo.tool_type == 0) ? cameraToolType : otherToolType;
            // Starting the tap clock here keeps the first interval pushed by onTrainViewClick
            // measured from the start of the session.
            lastTickMillis = System.currentTimeMillis();
            trainRecord = TrainHelper.getOrCreateTodayRecord(getActivity());
            // The session starts here, so its record is kept (answers are counted against its id).
            trainRecord.save();
            // Relies on showMaxCount having filled the six AppConfig limits; otherwise cellSize
            // takes whatever AppConfig held before.
            updateCellSize();
            status = TrainStatus.TRAINING;
            // Status is already TRAINING, but the pager stays hidden until resumeTraining runs
            // after the permission step.
            refreshView();
            //申请相机,并且获得结果后resumeTraining()
            requestCameraAndResume();
        }
    }

    /**
     * Sets the chunk size for the current eye type and glass from the values set in showMaxCount.
     */
    private void updateCellSize() {
        if (this.glassType == GlassType.Zheng) {
            if (eyeType == EyeType.LEFT) {
                // Eye types other than LEFT and RIGHT take the third value. For example, Fu with
                // such an eye type gets thumbSize.
                AppConfig.cellSize = AppConfig.itemWidth;
            } else if (eyeType == EyeType.RIGHT) {
                AppConfig.cellSize = AppConfig.pageSize;
            } else {
                AppConfig.cellSize = AppConfig.minCount;
            }
        } else {
            if (eyeType == EyeType.LEFT) {
                AppConfig.cellSize = AppConfig.itemHeight;
            } else if (eyeType == EyeType.RIGHT) {
                AppConfig.cellSize = AppConfig.maxCount;
            } else {
                AppConfig.cellSize = AppConfig.thumbSize;
            }
        }
    }

    //加载今天的训练记录
    private void loadRecord() {
        TrainRecord record = TrainHelper.getTodayRecord(getActivity());
        if (record != null) {
            //当前未完成的训练
            if (record.is_not_finish ==
                    FinishType.Unfinish.getValue()) {

                // Resumes the interrupted session: eye and seconds come from the record and status
                // becomes PAUSE. With 120 saved seconds, refreshView then shows "180s".
                this.trainRecord = record;
                this.eyeType = EyeType.values()[this.trainRecord.eye_type];
                this.trainedSeconds = this.trainRecord.training_duration;
                this.status = TrainStatus.PAUSE;
            }
            //已经完成的训练,则切换到下一个眼睛类型
            else {
                // Cycles eye types in enum order: 0 becomes 1, 1 becomes 2, and 2 becomes 0.
                // trainRecord is not replaced in this branch, so it keeps whatever it held.
                int i = (record.eye_type + 1) % 3;
                this.eyeType = EyeType.values()[i];
                this.trainedSeconds = 0;
                this.status = TrainStatus.START;
            }
        }
        //还没有开始的训练
        else {
            this.eyeType = EyeType.LEFT;
            this.trainedSeconds = 0;
            this.status = TrainStatus.START;
        }

        //进入界面默认显示正字,和切换眼睛无关
        this.glassType = GlassType.Zheng;
        // Levels are stored per eye and glass, so both glasses are reloaded after the eye has been
        // chosen.
        this.zhengLevel = TrainingLevels.loadTrainingLevel(getActivity(),
                this.eyeType, GlassType.Zheng);
        this.fuLevel = TrainingLevels.loadTrainingLevel(getActivity(),
                this.eyeType, GlassType.Fu);
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        //默认把内容区域隐藏起来
        this.viewPager.setVisibility(View.GONE);
        // START leaves tv_left_time as it was and neither resets startDate nor applies the font.
        if (this.status == TrainStatus.START) {
            //未开始时显示的状态为暂停，表示点击后可以开始
            this.iv_type.setImageResource(R.drawable.pause);
            this.viewPager.setEnabledScroll(false);
            this.ttv_tip.setVisibility(View.VISIBLE);
            this.ttv_tip.setTipString(R.string.train_tip_unstart);
        } else {
            // The pager stays hidden even for TRAINING; only resumeTraining makes it visible
            // again.
            this.tv_left_time.setVisibility(View.VISIBLE);
            int leftTime = 300 - this.trainedSeconds;
            this.tv_left_time.setText(String.valueOf(leftTime) + "s");

            if (this.status == TrainStatus.TRAINING) {
                this.iv_type.setImageResource(this.eyeType.getImageResource());
                this.ttv_tip.setVisibility(View.GONE);
                this.viewPager.setEnabledScroll(true);

            } else if (this.status == TrainStatus.PAUSE) {
                this.iv_type.setImageResource(R.drawable.pause);
                this.viewPager.setEnabledScroll(false);
                this.ttv_tip.setTipString(R.string.train_tip_pause);
                this.ttv_tip.setVisibility(View.VISIBLE);
            }

            // startDate is reset on every refresh outside START, not only when training first
            // begins.
            this.startDate = Calendar.getInstance().getTime();
            applyFontSize();
            this.trainView.getLetterView().setMmSize(fontSize);
        }
    }

    public void applyFontSize() {
        // For example, Fu with fuLevel 3 sets currentLevel to 3 and fontSize to
        // textSizeForLevel(3), then passes all of them to the listener.
        currentLevel = (glassType == GlassType.Zheng) ? zhengLevel : fuLevel;
        fontSize = TrainingLevels.textSizeForLevel(currentLevel);

        forwardProgress(currentLevel, zhengLevel, fuLevel, fontSize);
    }

    /**
     * glass is the trainStruct result: 1 lowers the current glass's level, -1 raises it, 0 keeps
     * it. Levels stay within the levels of TrainingLevels, 1..16.
     */
    private void switchGlass(int glass) {
        // Both levels are saved before this call adjusts one, so storage lags memory until the
        // next save: a later switch, a font choice or finishTraining.
        TrainingLevels.saveTrainingLevel(getActivity(), eyeType, GlassType.Zheng, zhengLevel);
        TrainingLevels.saveTrainingLevel(getActivity(), eyeType, GlassType.Fu, fuLevel);

        // Levels are 1-based and capped at the number of entries in LEVELS. Other results, like 0,
        // leave the levels unchanged.
        int maxLevel = TrainingLevels.LEVELS.length;
        if (glass == 0) {
            //glass==0,等级不变
        } else if (glass == 1) {
            //glass==1,等级减一
            if (this.glassType == GlassType.Zheng) {
                if (zhengLevel > 1) {
                    zhengLevel--;
                }
            } else {
                if (fuLevel > 1) {
                    fuLevel--;
                }
            }
        } else if (glass == -1) {
            //glass==-1,等级加一
            if (this.glassType == GlassType.Zheng) {
                if (zhengLevel < maxLevel) {
                    zhengLevel++;
                }
            } else {
                if (fuLevel < maxLevel) {
                    fuLevel++;
                }
            }
        }
        // currentLevel still holds the level in effect before the adjustment above, because
        // applyFontSize has not run yet. For example, Zheng at 5 with result 1 counts level 5
        // while zhengLevel becomes 4.
        trainRecord.detailCountAdd(this.glassType.getValue(), currentLevel);
        // Indexes GlassType.values() with 1 minus the current value: value 0 picks index 1 and
        // value 1 picks index 0. Every call therefore alternates the glass.
        int value = 1 - this.glassType.getValue();
        GlassType glassType1 = GlassType.values()[value];
        this.glassType = glassType1;
        // The chunk size comes from the pair of eye type and new glass, using the values set in
        // showMaxCount.
        updateCellSize();
        this.iv_type.setImageResource(this.glassType.getDrawable());

        // applyFontSize now reads the level of the new glass, so the text is redrawn at that
        // glass's size.
        this.applyFontSize();
        this.trainView.getLetterView().setTextSize(fontSize);
    }

    private void checkTimeout() {
        long currentMillis = System.currentTimeMillis();
        if (toolType == cameraToolType) {
            // After 60,000 ms without a detected circle, camera mode pauses silently. Tap mode
            // instead asks the user through a dialog.
            if ((currentMillis - lastCameraMillis) > 60 * 1000) {
                pauseTraining();
            }
        } else {
            long gapToLastMillis = currentMillis - this.lastTickMillis;
            if (gapToLastMillis > 60 * 1000) {
                //超过1分钟没操作，暂停训练并弹出提示框询问用户是继续还是取消
                showLongTimeDialog();
            }
        }
    }

    private void showLongTimeDialog() {
        // Pauses first, so the timer stops while the non-cancellable dialog waits. Continue goes
        // back through the permission step and resumes, and cancel deletes today's record.
        pauseTraining();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(ResourceHelper.getString(R.string.hint));
        builder.setMessage(ResourceHelper.getString(R.string.long_time_no_training));
        builder.setPositiveButton(ResourceHelper.getString(R.string.continue_train), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestCameraAndResume();
                    }
                });
        builder.setNegativeButton(ResourceHelper.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelTraining();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DialogHelper.setDialogWidth(window, 0.9f);
        dialog.show();
    }

    /**
     * 暂停训练
     */
    public void pauseTraining() {
        // Repeating this call only repeats the same assignments. removeCallbacks drops the pending
        // tick, so trainedSeconds stops counting.
        this.viewPager.setVisibility(View.GONE);
        this.viewPager.setEnabledScroll(false);
        this.trainView.setClickable(false);

        status = TrainStatus.PAUSE;
        this.ttv_tip.setVisibility(View.VISIBLE);
        this.ttv_tip.setTipString(R.string.train_tip_pause);
        this.iv_type.setImageResource(R.drawable.pause);
        handler.removeCallbacks(timerRunnable);

        if (toolType == cameraToolType) {
            mOpenCvCameraView.disableView();
        }
    }

    /**
     * 申请相机权限, 得到结果后继续训练
     */
    public void requestCameraAndResume() {
        // Below Android M, camera permission is granted at install, so the view is marked as
        // permitted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Request camera permission resulet:" + granted);
                                // Training resumes whether the permission was granted or not, and
                                // also on error; the camera view may start its preview once granted.
                                if (granted) {
                                    mOpenCvCameraView.setCameraPermissionGranted();
                                }
                                resumeTraining();
                            }

                            @Override
                            public void onCompleted() {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Request camera permission completed!");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Request camera permission ex:" + throwable.getMessage());
                                MyToast.show(TrainFragment.this.getContext(), ResourceHelper.getString(R.string.prefix_permission_fail) + throwable.getMessage());
                                resumeTraining();
                            }
                        });
            } else {
                mOpenCvCameraView.setCameraPermissionGranted();
                resumeTraining();
            }
        } else {
            mOpenCvCameraView.setCameraPermissionGranted();
            resumeTraining();
        }
    }

    private void resumeTraining() {
        // Reverses pauseTraining and schedules the first tick one second later.
        this.viewPager.setVisibility(View.VISIBLE);
        this.viewPager.setEnabledScroll(true);
        this.trainView.setClickable(true);

        status = TrainStatus.TRAINING;
        this.ttv_tip.setVisibility(View.GONE);
        this.iv_type.setImageResource(this.glassType.getDrawable());
        //开启计时器
        handler.postDelayed(timerRunnable, 1000);

        // Resetting the matching timestamp restarts the 60-second window, so time spent paused
        // does not trigger checkTimeout on the first tick.
        if (toolType == cameraToolType) {
            mOpenCvCameraView.enableView();
            lastCameraMillis = System.currentTimeMillis();
        } else {
            lastTickMillis = System.currentTimeMillis();
        }
    }

    /**
     * 取消训练时候执行的动作
     */
    public void cancelTraining() {
        if (trainRecord != null) {
            // After the delete, loadRecord reads today's record afresh without this one, and the
            // view follows the resulting status.
            trainRecord.delete();

            loadRecord();
            refreshView();
        }

        // 1 is cameraToolType's value. The timeout base is reset whether or not a record existed.
        if (toolType == 1) {
            lastCameraMillis = System.currentTimeMillis();
        } else {
            lastTickMillis = System.currentTimeMillis();
        }
    }

    /**
     * 训练完成: 保存训练记录和等级, 弹窗提示, 上传训练记录
     */
    public void finishTraining() {
        // 若训练时是以摄像头的方式进行的训练,则关闭摄像头
        if (toolType == cameraToolType && mOpenCvCameraView != null) {
            mOpenCvCameraView.disableView();
        }

        //暂停训练的定时器
        handler.removeCallbacks(timerRunnable);
        Date endDate = Calendar.getInstance().getTime();
        // Marking the record finished makes the next loadRecord move on to the next eye instead of
        // resuming this one.
        trainRecord.training_duration = this.trainedSeconds;
        trainRecord.end_date = TrainHelper.formatDateTime(endDate);
        trainRecord.is_not_finish = FinishType.Finish.getValue();
        trainRecord.save();

        // Final levels of both glasses are stored for this eye, so the next session of the same
        // eye starts from them.
        TrainingLevels.saveTrainingLevel(getContext(), eyeType, GlassType.Zheng, zhengLevel);
        TrainingLevels.saveTrainingLevel(getContext(), eyeType, GlassType.Fu, fuLevel);

        // 弹窗并显示训练完成
        String msg = this.eyeType.getName() + ResourceHelper.getString(R.string.eye_train_over);
        if (!msg.equals("")) {
            // 显示消息框
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(ResourceHelper.getString(R.string.eye_sport_recovery));
            builder.setMessage(msg)
                    .setNegativeButton(ResourceHelper.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            DialogHelper.setDialogWidth(window, 0.9f);
            dialog.show();
        }
        //重新加载训练状态
        reloadState();

        presenter.uploadTrainRecord(trainRecord);
    }

    @Override
    public void onTrainViewClick() {

        // Acts only while TRAINING, and then needs content to have been set by updateTrainContent
        // or onShowContent.
        if (this.status == TrainStatus.TRAINING) {
            // The chunk size is AppConfig.cellSize, which startTraining and switchGlass set for the
            // current eye and glass.
            String text = this.content.getContent(AppConfig.cellSize, false);
            if (!TextUtils.isEmpty(text)) {
                this.trainView.getLetterView().setText(text,
                        new ReadLetterView.OnDrawCompleteListener() {
                            @Override
                            public void onComplete(final int letterCount) {
                                // Stores the number of letters drawn in AppConfig.versionCode, as
                                // updateTrainContent does.
                                AppConfig.versionCode = letterCount;

                                // The reading position advances by the letters drawn: position 120
                                // with 30 drawn becomes 150. English-letter content and content
                                // with position updates disabled keep their position.
                                if (TrainFragment.this.content.id != DefaultTrainingContent.EnglishLetter.getValue()
                                        && TrainFragment.this.content.isEnableUpdatePosition()) {

                                    int totalviewCount = letterCount + TrainFragment.this.content.trainContentPosition.getPosition();
                                    TrainFragment.this.content.trainContentPosition.setPosition(totalviewCount);
                                    TrainFragment.this.content.trainContentPosition.save();
                                }
                            }
                        });

                //计算距离上次操作的间隔秒数
                long tickMillis = System.currentTimeMillis();
                int leftMillis = (int) (tickMillis - this.lastTickMillis);
                // Integer division truncates: 7,900 ms since the last action gives 7 seconds.
                int leftSeconds = leftMillis / 1000;

                int result = 0;
                // Updating both timestamps here makes each tap, or each recognised flip, count as
                // activity for checkTimeout.
                this.lastTickMillis = tickMillis;
                if (toolType == cameraToolType) {
                    lastCameraMillis = lastTickMillis;
                }

                //把间隔时间传递给trainStruct, 根据结果调整等级并切换正负片
                result = trainStruct.push(leftSeconds);

                this.switchGlass(result);
                forwardContent(this.content);
            } else {
                // With no text left, only the glass flips. No interval is pushed, no level
                // changes, no count is recorded and cellSize is not recomputed.
                GlassType glassType = this.glassType == GlassType.Zheng
                        ? GlassType.Fu
                        : GlassType.Zheng;

                this.glassType = glassType;
                iv_type.setImageResource(glassType.getDrawable());
            }
        }

        // Reset even when not training, so a tap always clears the miss count.
        missedFrameCount = 0;
    }

    public void reloadState() {
        loadRecord();
        refreshView();
    }

    public void updateTrainContent(ShowContent showContent, String text) {
        Logger.verbose("SportFragment", "TrainFragment updateTrainContent!");
        this.content = showContent;
        // contentPosition and title are copied from the new content, undoing the reset that
        // onPageSelected applied off the middle page.
        this.contentPosition = this.content.getPosition();
        this.title = this.content.getTitle();
        this.trainText = text;

        this.trainView.setTitle(this.title);
        this.trainView.getLetterView().setText(this.trainText,
                new ReadLetterView.OnDrawCompleteListener() {
                    @Override
                    public void onComplete(final int letterCount) {
                        AppConfig.versionCode = letterCount;

                        if (TrainFragment.this.content.id != DefaultTrainingContent.EnglishLetter.getValue()
                                && TrainFragment.this.content.isEnableUpdatePosition()) {
                            //保存阅读位置
                            int totalviewCount = letterCount + TrainFragment.this.content.trainContentPosition.getPosition();
                            TrainFragment.this.content.trainContentPosition.setPosition(totalviewCount);
                            TrainFragment.this.content.trainContentPosition.save();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_select_fontsize, R.id.iv_select_book, R.id.iv_type, R.id.ttv_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_fontsize: {
                FontSizeSelectWindow window;
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "W: " + container_main_click.getWidth() + " ,H: " + rootView.getHeight());
                // The popup takes the width of the main click area and the height of the root
                // view.
                window = new FontSizeSelectWindow(getActivity(), container_main_click.getWidth(), rootView.getHeight());
                window.setDefaultSize(fontSize);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        //更新父Fragment的标题状态
                        ((SportFragment) getParentFragment()).updateTitle(1);
                    }
                });
                window.setOnSelectFontListener(new FontSizeSelectWindow.OnSelectFontListener() {
                    @Override
                    public void onSelect(float btnFontSize) {
                        // Maps the chosen size back to a level, shows it with a "级" suffix and
                        // stores it for the current glass and eye only.
                        currentLevel = TrainingLevels.levelForTextSize(btnFontSize);
                        MyToast.show(getContext(), String.valueOf(currentLevel) + "级");

                        if (glassType == GlassType.Zheng) {
                            zhengLevel = currentLevel;
                            TrainingLevels.saveTrainingLevel(getActivity(), eyeType, GlassType.Zheng, zhengLevel);
                        } else {
                            fuLevel = currentLevel;
                            TrainingLevels.saveTrainingLevel(getActivity(), eyeType, GlassType.Fu, fuLevel);
                        }

                        applyFontSize();

                        // The letter view takes the selected size directly, and the listener is
                        // then given the values that applyFontSize just set.
                        trainView.getLetterView().setTextSize(btnFontSize);
                        forwardProgress(currentLevel, zhengLevel, fuLevel, fontSize);
                    }
                });

                // 更新父Fragment的标题状态
                ((SportFragment) getParentFragment()).updateTitle(2);

                window.showAsDropDown(getActivity().findViewById(R.id.rl_title));
                window.update();
                break;
            }
            case R.id.iv_select_book: {
                ((SportFragment) getParentFragment()).updateTitle(3);
                // The desk popup puts the parent title in state 3 and uses the same width and
                // height as the font popup.
                deskWindow = new TrainDeskWindow(getActivity(),
                        container_main_click.getWidth(),
                        rootView.getHeight());

                deskWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field turns dismissDeskWindow, refreshDeskWindow and the
                        // refresh in onStart into no-ops until the popup is opened again.
                        deskWindow = null;
                        //恢复父Fragment的标题状态
                        ((SportFragment) getParentFragment()).updateTitle(1);
                    }
                });

                deskWindow.showAsDropDown(getActivity().findViewById(R.id.rl_title));
                break;
            }
            case R.id.iv_type:
            case R.id.ttv_tip: {
                //未绑定设备时弹出扫码对话框, 否则切换训练状态
                if (needsBinding()) {
                    showScanDialog();
                } else {
                    this.toggleTraining();
                }
            }
            break;
        }
    }

    public void dismissDeskWindow() {
        if (deskWindow != null) {
            deskWindow.dismiss();
        }
    }

    public void refreshDeskWindow() {
        if (deskWindow != null) {
            deskWindow.inflatData();
        }
    }

    private void setupCamera() {

        // OpenCV calls onCameraFrame on its own camera thread, so every UI change below is posted
        // to the view to run on the main thread.
        mOpenCvCameraView.setCvCameraViewListener(new CameraBridgeViewBase.CvCameraViewListener2() {
            @Override
            public void onCameraViewStarted(int width, int height) {
                // The Mats are created when the preview starts and released when it stops.
                grayMat = new Mat();
                rgbaMat = new Mat();
            }

            @Override
            public void onCameraViewStopped() {
                grayMat.release();
                rgbaMat.release();
            }

            @Override
            public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
                // Both fields are replaced on each frame by the frame's own Mats.
                rgbaMat = inputFrame.rgba();
                grayMat = inputFrame.gray();

                if (grayMat != null) {
                    // -1 means no circle was found. Any other value is an angle that flipDetector
                    // turns into a direction.
                    int flipDegree = tracker.nativeDetectFlipCircle(grayMat.getNativeObjAddr());
                    if (flipDegree == -1) {
                        //连续60帧检测不到时暂停训练
                        missedFrameCount++;
                        // 60 misses in a row (about two seconds at 30 frames per second) pause
                        // training and restart the count.
                        if (missedFrameCount == 60) {
                            missedFrameCount = 0;
                            mOpenCvCameraView.post(new Runnable() {
                                @Override
                                public void run() {
                                    pauseTraining();
                                }
                            });
                        }
                    } else {
                        lastCameraMillis = System.currentTimeMillis();
                        missedFrameCount = 0;
                        Direction direction = flipDetector.push(flipDegree);
                        if (direction.equals(Direction.L)) {
                            mOpenCvCameraView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // glassType is set just before onTrainViewClick. When
                                    // training, that method records a count for it and then flips
                                    // to the other glass, so the stored value is only the starting
                                    // side.
                                    glassType = GlassType.Fu;
                                    onTrainViewClick();
                                }
                            });
                        } else if (direction.equals(Direction.R)) {
                            mOpenCvCameraView.post(new Runnable() {
                                @Override
                                public void run() {
                                    glassType = GlassType.Zheng;
                                    onTrainViewClick();
                                }
                            });
                        }
                    }
                }

                // Returning the gray Mat makes the preview show the grayscale frame.
                return grayMat;
            }
        });

        if (AppConfig.debugMode) {
            // Debug mode sets the preview to 480 by 800 pixels; the cast requires a RelativeLayout
            // parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOpenCvCameraView.getLayoutParams();
            layoutParams.height = 800;
            layoutParams.width = 480;

            mOpenCvCameraView.setLayoutParams(layoutParams);
        }

        // OpenCV 4 loads only from the app's own libraries; there is no manager to load it later.
        if (OpenCVLoader.initDebug()) {
            onOpenCvLoaded();
        }
    }

    @Override
    public void setProgressListener(ProgressListener l) {
        this.listener = l;
    }

    @Override
    public void forwardContent(ShowContent content) {
        if (listener != null) {
            listener.onShowContent(content);
        }
    }

    @Override
    public void forwardProgress(int currentLevel, int zhengLevel, int fuLevel, float textSize) {
        if (listener != null) {
            listener.onProgress(currentLevel, zhengLevel, fuLevel, textSize);
        }
    }

    @Override
    public void onShowContent(ShowContent content) {
        this.content = content;
        String text = this.content.letters;
        // The text is written to the letter view; text longer than 50 characters is cut to its
        // first 50: 120 characters show the first 50.
        int maxLength = 50;

        if (!TextUtils.isEmpty(text) && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        // Only the truncated text reaches the letter view; content.letters itself is not modified.
        this.trainView.getLetterView().setText(text);

    }

    @Override
    public void onProgress(int currentLevel, int zhengLevel, int fuLevel, float textSize) {

    }

    /**
     * @return true: 未绑定或没有设备等级
     * false: 已绑定
     */
    private boolean needsBinding() {

        //查询状态
        BindInfo bindInfo = new Select().from(BindInfo.class)
                .where("ID=?",UserSession.userId).executeSingle();
        if (bindInfo == null) {
            return true;
        } else {
            // A binding row with an empty tool level still counts as unbound, so a scan is
            // required.
            return TextUtils.isEmpty(bindInfo.tool_level);
        }
    }

    public void showScanDialog() {

        TrainDescDialog dialog = new TrainDescDialog(getActivity(),R.style.QcDialogStyle);
        dialog.addListener(new TrainDescDialog.onListener() {
            @Override
            public void onScan(DialogInterface dialog) {

                // API level 23 is Android M. Here the scanner opens only after the runtime
                // permission is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    RxPermissions.getInstance(getActivity())
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean granted) {
                                    // The scanner opens only when the permission is granted. On
                                    // error it does not open.
                                    Logger.verbose(TAG, "request camera premission result:" + granted);

                                    if (granted) {
                                        Intent intent = new Intent(getActivity(),
                                                ScanDeviceActivity.class);
                                        // Request code 0 is not checked: onActivityResult keys
                                        // only on resultCode 100.
                                        startActivityForResult(intent, 0);
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    Logger.verbose(TAG, " request camera premission finish!");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Logger.verbose(TAG, "request camera premission ex:" + ExceptionUtils.getStackTraceString(throwable));
                                }
                            });
                } else {
                    Intent intent = new Intent(getActivity(), ScanDeviceActivity.class);

                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onShop(DialogInterface dialog) {
                // The shop action asks MainActivity's handler to switch to tab 3; the dialog
                // itself is not dismissed here.
                MainActivity.contentHelper.obtainMessage(MainHandler.MSG_SET_TAB, 3).sendToTarget();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
