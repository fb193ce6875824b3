/*
 * Hosts the app's tabbed main screen. It binds views, finds the layout's fragments and shows one
 * per tab, then injects presenters through a component built from those fragments. A tab click
 * either swaps the visible fragment or, for the check tab, opens a popup, and tab 0's label
 * follows the user's bind info. Content loads go through LoadContentTask with this activity as
 * callback, and onContentLoaded hands each result to the sport fragment's training and reading
 * views. It also starts CoreService with an MQTT config after login-type launches, checks for
 * updates, opens the product scanner and shares the app.
 */
package org.quatetra.youyan.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Locale;

import com.activeandroid.query.Select;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import javax.inject.Inject;

import org.quatetra.youyan.content.PrefKeys;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.ShowContent;
import org.quatetra.youyan.bean.TrainContentPosition;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.engine.LoadContentTask;
import org.quatetra.youyan.features.account.add.AddAccountActivity;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.features.dynamic.DynamicFragment;
import org.quatetra.youyan.features.mqtt.model.MqttConfig;
import org.quatetra.youyan.features.mqtt.topic.Topics;
import org.quatetra.youyan.features.qcode.ScanProductActivity;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.check.CheckEyeStrengthActivity;
import org.quatetra.youyan.main.check.CheckVisionActivity;
import org.quatetra.youyan.main.instrument.InstrumentFragment;
import org.quatetra.youyan.main.instrument.InstrumentModule;
import org.quatetra.youyan.main.instrument.InstrumentPresenter;
import org.quatetra.youyan.main.me.MeFragment;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.main.me.MeModule;
import org.quatetra.youyan.main.me.MePresenter;
import org.quatetra.youyan.main.shop.ShopFragment;
import org.quatetra.youyan.main.shop.ShopModule;
import org.quatetra.youyan.main.shop.ShopPresenter;
import org.quatetra.youyan.main.train.SportFragment;
import org.quatetra.youyan.main.train.SportPresenterImpl;
import org.quatetra.youyan.main.train.SportViewModule;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.prefs.SettingsStore;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.CheckSelectWindow;

public class MainActivity extends BaseActivity implements LoadContentTask.ContentCallback, MainContract.View2 {
    /**
     * Filled by MainComponentImpl's inject in onCreate and null until then, so nothing that runs
     * earlier in onCreate may use these presenters.
     */
    @Inject
    InstrumentPresenter instrumentPresenter;
    @Inject
    MePresenter mePresenter;
    @Inject
    ShopPresenter shopPresenter;
    @Inject
    SportPresenterImpl trainPresenter;
    @Inject
    MainPresenter mainPresenter;

    @Bind(R.id.ll_tab_container)
    LinearLayout ll_tab_container;

    @Bind(R.id.mode)
    View mode;

    /**
     * Static, so each new activity instance replaces it in onCreate and it keeps the handler of
     * the most recently created activity.
     */
    public static MainHandler contentHelper;
    /**
     * Index of the selected tab, used as the child index in ll_tab_container and, except for
     * TAB_CHECK, as the string tag of that tab's fragment.
     */
    public int currentTab = 0;

    /**
     * Set by loadContent and loadPreviousContent, read in onContentLoaded to decide how the text
     * is cut, and reset to false there.
     */
    boolean pendingSlide;
    /**
     * Last content delivered to onContentLoaded; null until the first load finishes.
     */
    public ShowContent showContent;
    private FragmentManager fragmentManager;
    private SportFragment sportFragment;
    private DynamicFragment dynamicFragment;
    private InstrumentFragment instrumentFragment;
    private ShopFragment shopFragment;
    public MeFragment meFragment;
    /**
     * TAB_CHECK opens a popup instead of a fragment.
     */
    private static final int TAB_CHECK = 2;
    private static final int TAB_SHOP = 3;
    private static final int TAB_ME = 4;
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        contentHelper = new MainHandler(this);
        handleIntent(getIntent());
        initFontGuiding();
        initFragments();
        initTabs();
        // currentTab is still 0, so switchTab hides and then shows fragment "0" and leaves tab 0's
        // icon and text in the selected state.
        switchTab(0);
        checkUpdate();
        loadData();
        // The modules are built from the fragments found by initFragments, so injection must come
        // after it; build throws if any module or the app component is missing.
        MainComponentImpl.builder().appComponent(UApplication.getInstance().getAppComponent())
                .mainModule(new MainModule(this))
                .meModule(new MeModule(meFragment))
                .shopModule(new ShopModule(shopFragment))
                .sportViewModule(new SportViewModule(sportFragment))
                .instrumentModule(new InstrumentModule(instrumentFragment))
                .build().inject(this);
        // Needs the injected mainPresenter, so it has to stay after inject.
        mainPresenter.start();

        // mode is shown only when GlobalURL.DOMAIN is not the online address.
        if (!GlobalURL.DOMAIN.equals(GlobalURL.DOMAIN_ONLINE)) {
            mode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public MePresenter getMePresenter() {
        return mePresenter;
    }

    public InstrumentPresenter getInstrumentPresenter() {
        return instrumentPresenter;
    }

    @Override
    public void setPresenter(MainPresenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UApplication application = UApplication.getInstance();
        // A changed user (profile or account) reloads the user info and re-runs initTabs so the
        // first tab label matches the user's bind info.
        if (application.isUserChanged()){
            mePresenter.loadUserInfo();
            application.setUserChanged(false);
            initTabs();
        }
        // On a true isAccountSwitched(), plan, instrument state and content are refreshed and the
        // flag is cleared.
        if (application.isAccountSwitched()) {
            sportFragment.reloadPlanWindow();
            instrumentPresenter.start();
            loadData();
            sportFragment.getTrainingFragment().reloadState();
            application.setAccountSwitched(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the switch so the share SDK receives every result, not only the
        // scanner's.
        UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is the one openScan uses for the scanner.
            case 0:
                if (resultCode == RESULT_OK) {
                    //取出值
                    String msg = data.getExtras().getString("result");
                    //跳转到web页面
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString(WebViewActivity.EXTRA_NAME, ResourceHelper.getString(R.string.commondity_information));
                    // The session token is appended to the scanned text only for mall hosts; other
                    // results open exactly as scanned. The bundle goes under Bundle's class name,
                    // the same key startPage and handleIntent use.
                    b.putString(WebViewActivity.EXTRA_URL, isMallUrl(msg) ? msg + UserSession.token : msg);
                    intent.putExtra(Bundle.class.getName(), b);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }
    }

    /**
     * True when the parsed host equals one of the two listed domains or ends with a dot followed
     * by one of them. Scanned plain text or a relative path has no host, so it gives false. A host
     * that ends with the same letters but without the dot does not match.
     */
    private static boolean isMallUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.US keeps the lower-casing independent of the device language; a Turkish locale,
        // for example, would turn "I" into a dotless i.
        host = host.toLowerCase(Locale.US);
        return host.equals("mall.vendor.example") || host.endsWith(".mall.vendor.example")
                || host.equals("test.vendor.example") || host.endsWith(".test.vendor.example");
    }

    @Override
    public void onBackPressed() {
        // Back on the shop tab while its fragment can go back leaves the press unhandled here. Any
        // other case sends the whole task to the background instead of finishing the activity.
        boolean isRooted = currentTab == TAB_SHOP && shopFragment.canGoBack();
        if (!isRooted) {
            moveTaskToBack(true);
        }
    }

    /**
     * Starts CoreService only when the launch bundle names the splash, login or add-account screen
     * as the caller; any other caller, or no bundle at all, does nothing. The caller's name is
     * read with an empty default, so the equals checks never see null.
     */
    private void handleIntent(@Nullable Intent intent) {
        if (intent != null) {
            Bundle data = intent.getBundleExtra(Bundle.class.getName());
            if (data != null) {
                String className = data.getString(Class.class.getName(), "");
                if (className.equals(SplashActivity.class.getName()) || className.equals(LoginActivity.class.getName()) || className.equals(AddAccountActivity.class.getName())) {
                    Intent gomqtt = new Intent(this, CoreService.class);
                    // The timestamp is in whole seconds and the uid is the numeric user id as
                    // text; every value is read from UserSession and GlobalURL at this moment.
                    MqttConfig config = new MqttConfig().setFirstLogin(0).setLink("LINK").setToken(UserSession.token).setBrief("brief").setLoginName(UserSession.loginName).setBroker(GlobalURL.MQTT).setDeviceName(Build.DEVICE).setUid(String.valueOf(UserSession.userId)).setTimestamp(System.currentTimeMillis() / 1000).setTopicFilters(new String[]{Topics.globalPushTopic});
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(MqttConfig.class.getName(), config);
                    gomqtt.putExtra(Bundle.class.getName(), bundle);
                    startService(gomqtt);
                }
            }
        }
    }

    /**
     * Shows the font guide overlay only while the stored flag still has its default of true. The
     * flag is written false as soon as the overlay appears, so the guide does not return on the
     * next launch even if it was never tapped; a tap only hides it.
     */
    private void initFontGuiding() {
        final SettingsStore settingsStore = new SettingsStore(getApplicationContext());
        boolean isFirst = (boolean) settingsStore.get(PrefKeys.FIRST_GUIDING_FONT_KEY, true);
        if (isFirst) {
            RelativeLayout r1 = (RelativeLayout) findViewById(R.id.font_guiding);
            r1.setVisibility(View.VISIBLE);
            r1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });
            settingsStore.put(PrefKeys.FIRST_GUIDING_FONT_KEY, false);
        }
    }

    /**
     * The four fragments come from the layout by id. All but the sport fragment are hidden, so the
     * first tab starts as the only visible one, and the state-loss commit keeps this from throwing
     * if state was already saved.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        sportFragment = (SportFragment) fragmentManager.findFragmentById(R.id.fragment_action);
        meFragment = (MeFragment) fragmentManager.findFragmentById(R.id.fragment_person);
        shopFragment = (ShopFragment) fragmentManager.findFragmentById(R.id.fragment_shop);
        instrumentFragment = (InstrumentFragment) fragmentManager.findFragmentById(R.id.fragment_apparatus);
        fragmentManager.beginTransaction().hide(instrumentFragment).hide(shopFragment).hide(meFragment).commitAllowingStateLoss();
    }

    /**
     * Tags each tab child with its index, which tabClickListener reads back. Running it again, as
     * onResume does after a user change, assigns the same tags and listener and refreshes tab 0's
     * label.
     */
    public void initTabs() {
        for (int i = 0; i < ll_tab_container.getChildCount(); i++) {
            View v = ll_tab_container.getChildAt(i);
            v.setTag(i);
            v.setOnClickListener(tabClickListener);
        }
        showBindInfo();
    }

    /**
     * Builds the query as CHECK_VERSION +
     * "package_name=<package>&channel_id=<channel>&version_code=<code>", with the channel taken
     * from the UMENG_CHANNEL manifest meta-data, then hands it to the update checker, which saves
     * the download as youyan.apk under the app directory. If the package lookup throws, the
     * channel stays null and StringBuilder writes the text "null" in its place.
     */
    private void checkUpdate() {
        String umengChannel = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder(GlobalURL.CHECK_VERSION);
        stringBuilder.append("package_name=");
        stringBuilder.append(getPackageName());
        stringBuilder.append("&channel_id=");
        stringBuilder.append(umengChannel);
        stringBuilder.append("&version_code=");
        stringBuilder.append(com.autoupdate.util.AppVersion.getVersionCode(this));
        new com.autoupdate.UpdateChecker(this).setNotificationIcon(R.mipmap.ic_launcher).setShowNotification(true).setApkPath(AppConfig.appDir + "/youyan.apk").setCheckUrl(stringBuilder.toString()).setLogEnabled(true).check();
    }

    /**
     * The optional bundle is stored under Bundle's class name, the key the target screens read,
     * and every start uses the slide-from-left animation.
     */
    private void startPage(Class to, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, to);
        if (bundle != null) {
            intent.putExtra(Bundle.class.getName(), bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
    }

    /**
     * The index comes from the tag set in initTabs. The check tab never becomes currentTab: it
     * only opens a full-screen CheckSelectWindow centred over the tab bar, whose choices open the
     * vision check, the eye strength check or the centre check web page. Clicking the tab that is
     * already shown does nothing.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (index == TAB_CHECK) {
                CheckSelectWindow window = new CheckSelectWindow(MainActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setListener(new CheckSelectWindow.CheckPopupWindowListener() {
                    @Override
                    public void onOnCancelListener() {

                    }

                    @Override
                    public void onSightClickListener() {
                        startPage(CheckVisionActivity.class, null);
                        overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
                    }

                    @Override
                    public void onEyestrengthClickListener() {
                        startPage(CheckEyeStrengthActivity.class, null);
                        overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
                    }

                    @Override
                    public void onCenterClickListener() {
                        Bundle bundle = new Bundle();
                        bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.CENTER_CHECK);
                        bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_center_check));
                        NavigationUtils.startActivityWithBundle(bundle, MainActivity.this, WebViewActivity.class);
                        overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
                    }
                });
                window.showAtLocation(ll_tab_container, Gravity.CENTER, 0, 0);
            } else if (currentTab != index) {
                switchTab(index);
            }
        }
    };

    // Per tab: {unselected icon, selected icon}
    int[][] tabIcons = {{R.drawable.tab_1_unselect, R.drawable.tab_1_select}, {R.drawable.tab_2_unselect, R.drawable.tab_2_select}, {R.drawable.tab_3_unselect, R.drawable.tab_3_select}, {R.drawable.tab_4_unselect, R.drawable.tab_4_select}, {R.drawable.tab_5_unselect, R.drawable.tab_5_select}};


    /**
     * Each tab child must be a ViewGroup with the icon first and the label second. The old tab
     * gets its unselected icon and gray text and its fragment is hidden, then the new tab is
     * marked and its fragment shown. The check tab has no tagged fragment, so both steps skip it.
     * Example: going from 0 to 3 sets child 0 to tabIcons[0][0], hides fragment "0", sets child 3
     * to tabIcons[3][1] and shows fragment "3".
     */
    public void switchTab(int index) {
        ViewGroup old = (ViewGroup) ll_tab_container.getChildAt(currentTab);
        ((ImageView) old.getChildAt(0)).setImageResource(tabIcons[currentTab][0]);
        ((TextView) old.getChildAt(1)).setTextColor(ContextCompat.getColor(this, R.color.tab_font_gray));
        if (currentTab != TAB_CHECK) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag(String.valueOf(currentTab))).commitAllowingStateLoss();
        }
        currentTab = index;
        ViewGroup newTab = (ViewGroup) ll_tab_container.getChildAt(currentTab);
        ((ImageView) newTab.getChildAt(0)).setImageResource(tabIcons[currentTab][1]);
        ((TextView) newTab.getChildAt(1)).setTextColor(ContextCompat.getColor(this, R.color.tab_font_green));
        if (currentTab != TAB_CHECK) {
            fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag(String.valueOf(currentTab))).commitAllowingStateLoss();
        }
    }

    /**
     * Requests the current content without a previous ShowContent; the result arrives in
     * onContentLoaded.
     */
    public void loadData() {
        LoadContentTask task = new LoadContentTask(this, LoadContentTask.MODE_CURRENT, this);
        task.execute();
    }

    /**
     * Calls loadContent without a slide, so the end-of-file position reset is skipped.
     */
    public void reloadCurrent() {
        loadContent(false);
    }

    /**
     * Calls loadPreviousContent without a slide, so the position reset is skipped here too.
     */
    public void reloadTraining() {
        loadPreviousContent(false);
    }

    /**
     * When a slide is pending and the current content has reached its end, its stored position is
     * set to 0 and saved before the task starts, so the next read begins from the start. It then
     * runs a MODE_PREVIOUS task seeded with the current content. With pendingSlide true,
     * showContent must already be loaded, because isEnd is called on it.
     */
    public void loadContent(boolean pendingSlide) {
        this.pendingSlide = pendingSlide;
        if (this.pendingSlide && showContent.isEnd()) {
            TrainContentPosition trainContentPosition = showContent.trainContentPosition;
            trainContentPosition.setPosition(0);
            trainContentPosition.save();

            Logger.verbose("TextReader", "滑动时读取到文件末尾 上一次训练内容Positin 更新为0");
        }
        LoadContentTask task = new LoadContentTask(this, LoadContentTask.MODE_PREVIOUS, this);
        task.setShowContent(showContent);
        task.execute();
    }

    /**
     * Follows the same reset rule as loadContent, but the task runs in MODE_NEXT.
     */
    public void loadPreviousContent(boolean pendingSlide) {

        this.pendingSlide = pendingSlide;
        if (this.pendingSlide && showContent.isEnd()) {
            TrainContentPosition trainContentPosition = showContent.trainContentPosition;
            trainContentPosition.setPosition(0);
            trainContentPosition.save();
            Logger.verbose("TextReader", "滑动时读取到文件末尾 上一次训练内容Positin 更新为0");
        }
        LoadContentTask task = new LoadContentTask(this, LoadContentTask.MODE_NEXT, this);
        task.setShowContent(showContent);
        task.execute();
    }

    @Override
    public void onContentLoaded(ShowContent content) {
        this.showContent = content;
        if (showContent.contentMode == TrainContentType.BOOK) {
            UserNowContent userNowContent = new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).executeSingle();
            if (userNowContent == null) {
                userNowContent = new UserNowContent();
                userNowContent.userID = UserSession.userId;
            }
            userNowContent.trainID = showContent.id;
            userNowContent.save();
        }
        String data = content.getContent(AppConfig.cellSize, pendingSlide);
        Logger.verbose("SportFragment", "getContentFinish -----> " + data);
        sportFragment.getTrainingFragment().updateTrainContent(content, data);
        sportFragment.getReadingFragment().setContent(content, data);
        pendingSlide = false;
    }

    /**
     * The scanner's result comes back in onActivityResult under request code 0.
     */
    public void openScan() {
        Intent openScanIntent = new Intent(this, ScanProductActivity.class);
        startActivityForResult(openScanIntent, 0);
    }

    @Override
    public void showBindInfo() {
        ViewGroup tab1 = (ViewGroup) ll_tab_container.getChildAt(0);
        TextView textView = (TextView) tab1.getChildAt(1);
        BindInfo bindInfo = new Select().from(BindInfo.class).where("ID=?", UserSession.userId).executeSingle();
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.tool_level)) {
            textView.setText(getString(R.string.training));
        } else {
            textView.setText(bindInfo.tool_type == 0 ? getString(R.string.product_name_yaoglass) : getString(R.string.product_name_365));
        }
    }

    public View getTabContainer() {
        return ll_tab_container;
    }

    /** 使用默认内容分享应用 (旧版社交页的分享按钮): 与"我的"页的分享相同 */
    public void shareAppDefault() {
        // Offers six share targets with the launcher icon, the app name and the share text.
        new ShareAction(this)
                .withMedia(new UMImage(this, R.mipmap.ic_launcher))
                .withTitle(getString(R.string.app_name))
                .withText(getString(R.string.share_content))
                .withTargetUrl("http://www.share-page.example/app")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT)
                .setCallback(new UMShareListener() {
                    // Only a successful share shows a toast; errors and cancels stay silent.
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        MyToast.show(MainActivity.this, getString(R.string.share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .open();
    }
}
