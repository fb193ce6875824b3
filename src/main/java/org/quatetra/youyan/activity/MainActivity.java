/*
 * Hosts the main tabbed screen and coordinates its child fragments. onCreate binds views, may
 * start the push service, wires the tab bar and fragments, then loads training data and the
 * schedule and selects tab 0. selectTab and setTrainType swap the visible panels and pause a
 * running training session when it is hidden. Loaded content flows in through
 * onShowContentSelected, which passes it to both the training and reading fragments. A second part
 * assembles share text and media and opens the social share panel. onResume and onPause hold a
 * screen wake lock and act on pending flags stored on the App object.
 */
package org.quatetra.youyan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.update.UmengUpdateAgent;

import org.quatetra.youyan.content.PrefKeys;
import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.NumberItemAdapter;
import org.quatetra.youyan.config.AppConfig;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.core.App;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.storage.Prefs;
import org.quatetra.youyan.storage.impl.SharedPrefs;
import org.quatetra.youyan.enums.EnumEyeType;
import org.quatetra.youyan.enums.EnumPlayMode;
import org.quatetra.youyan.enums.TrainContentType;
import org.quatetra.youyan.enums.TrainStatus;
import org.quatetra.youyan.enums.TrainType;
import org.quatetra.youyan.train.sync.ContentSyncable;
import org.quatetra.youyan.fragment.CommunityFragment;
import org.quatetra.youyan.fragment.MeFragment;
import org.quatetra.youyan.fragment.ReadFragment;
import org.quatetra.youyan.fragment.ShopFragment;
import org.quatetra.youyan.fragment.TrainFragment;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.HostActivity;
import org.quatetra.youyan.util.ShareHelper;
import org.quatetra.youyan.util.TrainDataLoader;
import org.quatetra.youyan.logic.engine.push.config.PushConstants;
import org.quatetra.youyan.logic.engine.push.model.PushConfig;
import org.quatetra.youyan.logic.service.impl.TrainServiceImpl;
import org.quatetra.youyan.model.Plan;
import org.quatetra.youyan.model.ShowContent;
import org.quatetra.youyan.model.TrainPlan;
import org.quatetra.youyan.model.TrainRecord;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.model.UserNowContent;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.ui.widget.MyActionBar;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.window.FullScreenPopup;
import org.quatetra.youyan.ui.window.PlanPopupWindow;

public class MainActivity extends AppCompatActivity implements HostActivity {

    @Bind(R.id.myactionbar) MyActionBar myactionbar;
    @Bind(R.id.ll_tab_container) LinearLayout ll_tab_container;
    @Bind(R.id.ll_tab_content_container) LinearLayout ll_tab_content_container;
    @Bind(R.id.ll_training_mode_container) LinearLayout ll_training_mode_container;
    @Bind(R.id.container_all_training_mode) RelativeLayout container_all_training_mode;
    @Bind(R.id.framelayout_fragment_training) FrameLayout framelayout_fragment_training;
    @Bind(R.id.framelayout_fragment_reading) FrameLayout framelayout_fragment_reading;
    @Bind(R.id.shade) View shade;


    // handler
    public static MessageWhat appHelper;

    // value
    public int selectedTab = 0;
    public ShowContent showContent;
    private boolean allModeShown = false;
    private EnumPlayMode playMode = EnumPlayMode.LOOP;
    private TrainType trainType = TrainType.TRAINING;
    /**
     * Set from outside; onRestart consumes it once by refreshing the Me fragment and resetting it
     * to false.
     */
    public static boolean needRefresh = false;
    public String shareContent = "";
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    public static Context appContext;
    /**
     * True means the shop page has not been loaded yet; selectTab loads it on the first visit to
     * tab 3, then clears the flag.
     */
    private boolean shopLoaded;
    /**
     * Null until the schedule is loaded; togglePlanPopup retries loadSchedule while it is still
     * null.
     */
    TrainPlan trainPlan;
    PlanPopupWindow planPopup;
    private static MainActivity instance;

    private TrainFragment trainFragment;
    private ReadFragment readFragment;
    private CommunityFragment communityFragment;
    private MeFragment meFragment;
    private ShopFragment shopFragment;

    // listener
    public View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Timestamp of the last back press that showed the exit toast; starting at 0 means the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    /** 是否已经显示了课程表弹窗 */   boolean shadeShown = false;

    // share
    private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Passed to no call in this class.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;


    // =================================================================================================================
    // override  override override override override override override override override override override override override
    // override  override override override override override override override override override override override override
    // override  override override override override override override override override override override override override
    // override  override override override override override override override override override override override override


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registers this activity with ActivityTracker; onDestroy removes it.
        ActivityTracker.add(this);

        appContext = this;
        // Marks the shop page as not yet loaded, so the first switch to tab 3 triggers
        // loadShopPage.
        shopLoaded = true;

        // start
        Intent intent = getIntent();
        if(intent!=null){
            Bundle startInfo = intent.getBundleExtra(Bundle.class.getSimpleName());
            if(startInfo!=null) {
                String className = startInfo.getString(Class.class.getSimpleName(), "");
                // Only a launch from the splash, login or add-account screen starts the push
                // service, so returning to this activity by other routes does not start it again.
                if(className.equals(SplashActivity.class.getSimpleName()) || className.equals(LoginActivity.class.getSimpleName()) || className.equals(AddAccountActivity.class.getSimpleName())) {
                    Intent intent_push_start = new Intent(this, CoreService.class);
                    Bundle b = new Bundle();
                    // The timestamp is in seconds (milliseconds divided by 1000), and the single
                    // topic comes from PushConstants; the config is placed in the bundle under
                    // PushConfig's simple class name.
                    b.putParcelable(PushConfig.class.getSimpleName(), new PushConfig().setQos(0).setAction("LINK").setToken(AppConstants.token).setMode("brief").setLoginName(AppConstants.loginName).
                            setServerUri("ssl://203.0.113.10:8883").setDevice(Build.DEVICE).setUserId(String.valueOf(AppConstants.uid)).setTimestamp(System.currentTimeMillis() / 1000L).setTopics(new String[]{PushConstants.topic}));
                    intent_push_start.putExtra(Bundle.class.getSimpleName(), b);
                    startService(intent_push_start);
                }
            }
        }


        // Must run before any field access below, since the bound views are still null until this
        // call.
        ButterKnife.bind(this);

        ActivityTracker.add(this);

        // 开始检查新版本
        UmengUpdateAgent.update(this);
        // 绑定handler
        appHelper = new MessageWhat(this);

        // The action bar calls back into this activity through HostActivity, for example
        // toggleAllMode and togglePlanPopup.
        myactionbar.setListener(this);

        // 绑定所有tab的点击事件的监听器
        for(int i=0; i<ll_tab_container.getChildCount(); i++) {
            View v = ll_tab_container.getChildAt(i);
            v.setTag(i);
            v.setOnClickListener(tabClickListener);
        }

        // 取得所有fragment的引用
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are declared in the layout, so they are looked up by id rather than created
        // here; they must exist before setTrainType and selectTab, which read
        // trainFragment.status.
        trainFragment = (TrainFragment)fm.findFragmentById(R.id.fragment_training);
        readFragment = (ReadFragment) fm.findFragmentById(R.id.fragment_reading);

        TrainFragment tf = trainFragment;
        ReadFragment rf = readFragment;
        ContentSyncable tt = trainFragment;
        ContentSyncable rt = readFragment;
        // Cross-wires the two fragments: each one's train listener is the other, so an event in
        // one can be passed to the other.
        tt.setTrainListener(rf);
        rt.setTrainListener(tf);

        communityFragment = (CommunityFragment)fm.findFragmentById(R.id.fragment_community);
        meFragment = (MeFragment)fm.findFragmentById(R.id.fragment_person);
        shopFragment = (ShopFragment)fm.findFragmentById(R.id.fragment_tool);

        // 加载训练计划，并初始化显示（加入train_fragment）
        loadTrainData();

        // 这里初始化了训练模式的显示，比如刷新列表等，尽管没有画出来。所以一定保留
        setTrainType(TrainType.TRAINING);
        // 尝试加载课程表
        loadSchedule();





        // select first tab
        selectTab(0);
        instance = this;

        // The preference default is true, so the font guide overlay appears on first launch only;
        // the flag is written false immediately, not when the overlay is dismissed.
        Prefs prefs = new SharedPrefs(this, "");
        boolean isFirstGuidingFont = prefs.getBoolean(PrefKeys.FIRST_GUIDING_FONT_KEY, true);
        if ( isFirstGuidingFont ) {
            RelativeLayout layout = (RelativeLayout)findViewById(R.id.font_guiding);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new FontGuideClickListener(this));
            prefs.putBoolean(PrefKeys.FIRST_GUIDING_FONT_KEY, false);
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        if(needRefresh) {
            // Needs meFragment, which onCreate sets, so this refresh happens only when the
            // activity returns from the stopped state.
            meFragment.updateUserInfo();
            needRefresh = false;
        }
    }


    @Override public void refreshCommunity(){     communityFragment.showCreateGroupDialog(); }
    /**到个人视力健身*/
    @Override public void    openCommunityTrainingInfo () {

        long user_id = AppUtils.getUserId(this);
        // Uses executeSingle, so u is null when no row matches, and the next lines need it
        // non-null.
        User u = new Select().from(User.class).where("", user_id).executeSingle();
        Intent intent = new Intent(this, CommunityTrainingInfo.class);
        intent.putExtra("uid", u.id+"");
        intent.putExtra("nickName", u.nick_name.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }


    /** 在标题栏位置显示全屏弹窗 */
    final void            showModePopup() {

        FullScreenPopup fullScreenPopup = new FullScreenPopup(this , -1, -1);

        fullScreenPopup.setAnimationStyle(R.style.PopwindowBottomStyle);
        // Anchored to the action bar at the centre with no offset; the callback is set after
        // showing.
        fullScreenPopup.showAtLocation(myactionbar, Gravity.CENTER, 0, 0);
        fullScreenPopup.setPopupCallback(new PopupCallback(this));

    }

    /**切换tab*/
    public void            selectTab(int index) {
        // 取消上一个的选择状态
        View currentTab = ll_tab_container.getChildAt(selectedTab);
        // The previous tab is reset before selectedTab changes, so selectedTab must still hold the
        // old index here.
        currentTab.setBackgroundColor(getResources().getColor(R.color.theme_color_unselect));
        // 隐藏上一个的内容
        ll_tab_content_container.getChildAt(selectedTab).setVisibility(View.GONE);
        // 如果是训练tab里的训练状态，暂停训练
        if(selectedTab==0 && trainType==TrainType.TRAINING && trainFragment.status == TrainStatus.WORK) {
            trainFragment.pauseTraining();
        }

        // 选中
        selectedTab = index;

        // 如果切换到团队页
        if(selectedTab==1) {
            // Runs on every switch to tab 1, not only the first, so the community list is rebuilt
            // each time.
            communityFragment.setupList();
        }

        if(selectedTab==3 && shopLoaded) {
            shopFragment.loadShopPage();
            shopLoaded = false;
        }

        // 显示选择效果
        currentTab = ll_tab_container.getChildAt(selectedTab);
        currentTab.setBackgroundColor(getResources().getColor(R.color.theme_color_select));
        // 显示选中的内容
        ll_tab_content_container.getChildAt(selectedTab).setVisibility(View.VISIBLE);

        // 标题栏切换显示对应的按钮
        myactionbar.chooseTab(selectedTab);
    }

    /**切换训练类型*/
    @OnClick({R.id.ll_read, R.id.ll_train})
    public void    switchTrainType(View v) {
        // Any view other than ll_train counts as READING.
        TrainType t = v.getId()==R.id.ll_train ? TrainType.TRAINING : TrainType.READING;
        // 如果切换了训练类型
        if(trainType != t) {
            // 切换训练模式（数据和事件，UI列表颜色和是否可见）
            setTrainType(t);
        }
        // 如果没切换
        else {
            // 隐藏训练模式菜单
            hideTrainingModeMenu();
        }
    }
    /**
     * Hides the shade overlay; the plan popup is dismissed only when it was opened through
     * togglePlanPopup.
     */
    @OnClick(R.id.shade) public void    shadeEvent() {
        shade.setVisibility(View.GONE);
        if ( shadeShown ) {
            planPopup.dismiss();
        }
    }



    /** 切换训练类型（数据 事件监听） */
    public void     setTrainType(TrainType type) {

        // 以前如果是训练类别
        if(trainType == TrainType.TRAINING) {
            // 暂停训练
            if(trainFragment.status == TrainStatus.WORK) {
                trainFragment.pauseTraining();
            }
            // 不再显示训练模式面板
            framelayout_fragment_training.setVisibility(View.GONE);
        }
        // 以前如果是阅读类别
        else if(trainType == TrainType.READING) {
            // 不再显示阅读模式面板
            framelayout_fragment_reading.setVisibility(View.GONE);
        }

        // 切换训练模式
        this.trainType = type;

        // 改变标题栏按钮显示
        myactionbar.switchMode(trainType);

        // 显示对应模式菜单
        switch(trainType) {
            case TRAINING: framelayout_fragment_training.setVisibility(View.VISIBLE); break;
            case READING: framelayout_fragment_reading.setVisibility(View.VISIBLE); break;
            default: break;
        }
    }



    @Override
    public void toggleAllMode(boolean show) {
        // With show true, allModeShown becomes false, so the menu is shown and the flag ends true;
        // with show false the menu is hidden and the flag ends false, so the flag always ends
        // equal to show.
        allModeShown = !show;
        if(allModeShown) {
            hideTrainingModeMenu();
            allModeShown = false;
        }
        else {
            showTrainingModeMenu();
            allModeShown = true;
        }
    }


    /**
     * Tapping the backdrop behind the mode menu asks the action bar to leave mode selection,
     * passing false.
     */
    @OnClick(R.id.container_all_training_mode) public void onClickAllMode(View v){
        myactionbar.clickToModeOn(false);
    }


    public void        showTrainingModeMenu(){
        // The container becomes visible before the slide-in starts, so the animation plays on a
        // shown view.
        container_all_training_mode.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        ll_training_mode_container.startAnimation(anim);

    }

    public void        hideTrainingModeMenu(){
        // Unlike showTrainingModeMenu, this does not change container visibility itself; anything
        // done after the slide-out runs from AnimationEndListener.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        anim.setAnimationListener(new AnimationEndListener(this));
        ll_training_mode_container.startAnimation(anim);
    }

    public void             loadTrainData() {
        /** 异步任务 加载训练计划（显示训练内容） */
        new TrainDataLoader(this, 0, this).execute();
    }

    @Override
    public void           loadPreviousTrain() {
        // Same loader with direction -1 plus the current showContent as the reference point;
        // loadNextTrain passes 1 instead.
        TrainDataLoader loader = new TrainDataLoader(this, -1, this);
        loader.setShowContent(showContent);
        loader.execute();
    }

    @Override
    public void           loadNextTrain() {
        TrainDataLoader loader = new TrainDataLoader(this, 1, this);
        loader.setShowContent(showContent);
        loader.execute();
    }

    @Override
    public void           onShowContentSelected(ShowContent content) {
        showContent = content;
        // 如果是朗读类，记住这个内容
        if(showContent.contentMode == TrainContentType.BOOK) {
            // Upsert: reuses the user's UserNowContent row if one exists, otherwise creates it, so
            // each user keeps a single current-content record.
            UserNowContent unc = new Select().from(UserNowContent.class).where("userID=?", AppConstants.uid).executeSingle();
            if(unc==null) {
                unc = new UserNowContent();
                unc.userID = AppConstants.uid;
            }
            unc.trainID = content.id;
            unc.save();
        }

        // The text obtained with argument 50 is handed to both fragments as their second argument,
        // keeping the training and reading views on the same content.
        String error = content.getContent(50);
        trainFragment.showContent(content, error);
        readFragment.showContent(content, error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume; the null check covers a pause before any resume has
        // set it.
        if(wakeLock !=null)
            wakeLock.release();
    }


    @Override
    protected void onResume() {
        super.onResume();

        powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // A new lock is created on each resume and paired with the release in onPause;
        // SCREEN_BRIGHT keeps the screen bright while held, and ON_AFTER_RELEASE keeps it lit a
        // little longer after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MainActivity");
        wakeLock.acquire();

        App app = (App)getApplicationContext();
        // 如果有刷新训练数据的待办事项
        if(app.isTrainDataPending()) {
            loadTrainData();
        }
        // 如果有刷新个人数据的待办事项
        if(app.isMeRefreshPending()) {
            refreshMe();
            app.setMeRefreshPending(false);
        }
        // 如果需要放弃测试
        if(app.isRecordDiscardPending()) {
            trainFragment.discardRecord();
            app.setRecordDiscardPending(false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit; for example, a press at 10000 ms shows the toast
            // and records the time, and a second press at 11500 ms gives a gap of 1500, which is
            // not over 2000, so finish runs.
            if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                MyToast.show(GlobalParam.context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            }
            else {
                finish();
            }
            // Back is consumed in both branches, so the default back behaviour never runs.
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /** 尝试加载课程表 */
    private void        loadSchedule() {

        TrainServiceImpl trainService = new TrainServiceImpl();
        // Asynchronous request whose result is handled by ScheduleCallback; until it succeeds
        // trainPlan stays null.
        trainService.getSchedule("14", AppConstants.token, new ScheduleCallback(this));

    }


    // ====================================================================================
    // share share share share share share share share share share share share share share
    // share share share share share share share share share share share share share share
    // share share share share share share share share share share share share share share


    public void           buildShareText() {

        long user_id = AppUtils.getUserId(this);
        TrainRecord curr = null;
        TrainRecord prev = null;

        // Takes the newest DOUBLE-eye record for the user by descending _id; prev is queried only
        // when curr exists.
        curr = new Select().from(TrainRecord.class).
                where("userID=?", user_id).and("", EnumEyeType.DOUBLE.getValue()).orderBy("_id desc")
                .executeSingle();
        if ( curr != null )
            prev = new Select().from(TrainRecord.class).
                    where("userID=?", user_id).and("", EnumEyeType.DOUBLE.getValue()).and("", curr.getId()).orderBy("_id desc").executeSingle();

        // No record yields empty share text; otherwise the message depends on how curr.score
        // compares with prev.score.
        if ( curr == null ) {
            shareContent = "";
        } else {
            long days = AppUtils.getTrainingDays(this);
            // With no earlier record, the text matches the branch where the score went down.
            if ( prev == null ) {
                shareContent = "恭喜你，今天的视疲劳指数提升为" + String.valueOf(curr.score) + "";
                shareContent += "" + String.valueOf(days) + "";
                shareContent += "，还需要继续努力哦～";
            } else {
                // A lower score than before uses the first message, an equal score the second, and
                // a higher score the third.
                if ( curr.score < prev.score ) {
                    shareContent = "恭喜你，今天的视疲劳指数提升为" + String.valueOf(curr.score) + "";
                    shareContent += "" + String.valueOf(days) + "";
                    shareContent += "，还需要继续努力哦～";
                } else if ( curr.score == prev.score ){
                    shareContent = "恭喜你，今天的视疲劳指数保持在" + String.valueOf(curr.score) + "";
                    shareContent += "" + String.valueOf(days) + "";
                    shareContent += "，还需要继续努力哦～";
                } else {
                    shareContent = "请注意，今天的视疲劳指数降低为" + String.valueOf(curr.score) + "";
                    shareContent += "" + String.valueOf(days) + "";
                    shareContent += "";

                }
            }
        }


    }



    /**  打开分享面板  */
    public void openShareDialog() {

        // SSO handlers are registered again on every call before the six platforms are set and the
        // panel opens.
        setupSsoHandlers();
        socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
        socialService.openShare(this, false);
    }
    /** 使用默认内容分享 */
    public void shareAppDefault() {
        prepareDefaultShare();
        openShareDialog();
    }

    public void shareWithCurrentImage(boolean encode) {

        // Must come before prepareShareMedia, which copies shareContent into the share service.
        buildShareText();

        prepareShareMedia(encode);
        openShareDialog();
    }

    /** 打开课程表界面 */
    @Override
    public void        togglePlanPopup() {

        // The popup is only available once the schedule has loaded; shadeShown records whether it
        // is currently open.
        if ( trainPlan != null ) {

            if ( shadeShown ) {
                shadeShown = false;
                planPopup.dismiss();
                shade.setVisibility(View.GONE);
            } else {
                shadeShown = true;
                // 如果没有，会为null需要初始化
                if(planPopup==null) {
                    // Built once and reused afterwards; its list adapter is created from the
                    // trainPlan at that moment, so a later trainPlan does not reach an existing
                    // popup.
                    planPopup = new PlanPopupWindow(this, new NumberItemAdapter(trainPlan));
                    planPopup.getListView().setOnItemClickListener(new PlanItemClickListener(this));
                    planPopup.setOnDismissListener(new PlanDismissListener(this));
                    // Needs a non-empty plan list whose first entry's time parses as an integer;
                    // Integer.valueOf throws otherwise.
                    planPopup.setSelectedTime(Integer.valueOf(((Plan) trainPlan.getList().get(0)).getTime()));
                }
                planPopup.showAsDropDown(myactionbar);
                // The shade is shown together with the popup, so tapping it (shadeEvent) closes
                // both.
                shade.setVisibility(View.VISIBLE);
            }

        } else {

            MyToast.show(GlobalParam.context, "");
            loadSchedule();
        }
    }


    // ====================================================================================
    // 私有方法：分享内容的组装方法
    // ------------------------------------------------------------------------------------
    private void prepareDefaultShare() {

        ShareHelper.captureScreen(this);

        socialService.setShareContent("");
        // 默认图片为应用图标
        socialService.setShareMedia(new UMImage(this, R.mipmap.ic_launcher));
    }
    private void prepareShareMedia(boolean encode) {

        socialService.setShareContent(shareContent);
        // 如果需要编码当前页面，采用截屏
        if(encode) {
            Bitmap b = ShareHelper.captureScreen(this);
            // encode true shares a screenshot of the current screen; false falls back to the
            // launcher icon.
            socialService.setShareMedia(new UMImage(this, b));
        }
        // 不需要则使用默认图标
        else {
            socialService.setShareMedia(new UMImage(this, R.mipmap.ic_launcher));
        }
    }
    private void setupSsoHandlers() {
        // sina
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        // tencent
        socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // renren
        RenrenSsoHandler renRenSsoHandler = new RenrenSsoHandler(this, "", "", "");
        socialService.getConfig().setSsoHandler(renRenSsoHandler);
        // qq
        setupQqHandlers();
        // wx
        setupWeChatHandlers();
    }
    private void setupWeChatHandlers() {
        // Two handlers share the same app id and secret; the second is flagged for Moments via
        // setToCircle.
        UMWXHandler wxHandler = new UMWXHandler(this, AppConfig.wxAppId, AppConfig.wxAppSecret);
        wxHandler.setTargetUrl(getString(R.string.website_official_app));
        wxHandler.addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(this, AppConfig.wxAppId, AppConfig.wxAppSecret);
        wxCircleHandler.setTargetUrl(getString(R.string.website_official_app));
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }
    private void setupQqHandlers() {
        UMQQSsoHandler qqHandler = new UMQQSsoHandler(this, String.valueOf(AppConfig.qqAppId), AppConfig.qqAppKey);
        qqHandler.setTargetUrl(getString(R.string.website_official_app));
        qqHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, String.valueOf(AppConfig.qqAppId), AppConfig.qqAppKey);
        qZoneSsoHandler.setTargetUrl(getString(R.string.website_official_app));
        qZoneSsoHandler.addToSocialSDK();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes the result to the SSO handler registered for this request code so a pending
        // authorization can complete; other request codes find no handler and are ignored.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if(ssoHandler!=null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }


    public void        refreshMe() {

        // 刷新我的信息
        meFragment.updateUserInfo();
    }

    @Override
    protected void     onDestroy() {

        super.onDestroy();
        // Matches the ActivityTracker.add in onCreate.
        ActivityTracker.remove(this);
    }
}
