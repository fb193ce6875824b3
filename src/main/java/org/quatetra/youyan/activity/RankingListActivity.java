/*
 * Shows a group's ranking for the current day, week or month and offers sharing through the Umeng
 * social SDK. The group comes from the serializable "group" extra. Each tab click sends a request
 * with group.gid and UserSession.token to the group service and leaves only the tapped tab
 * selected; results go to the day, week and month callback objects holding this activity. Sharing
 * sets content and image, registers SSO handlers and platforms, then opens the share board.
 * onActivityResult routes authorization results back to the matching handler.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.RankListAdapter;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.ShareHelper;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.widget.CustomActionBar;

public class RankingListActivity extends AppCompatActivity {
    @Bind(R.id.title_layout)
    public CustomActionBar title_layout;
    /* ListView */
    @Bind(R.id.ranking_lv)
    ListView lv;
    /* 信息提示 */
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    /**
     * Created in initList with null data and attached to lv.
     */
    RankListAdapter adapter;
    private Group group;
    /**
     * Service - Schnittstelle
     */
    private IGroupService groupService;

    public String dateFilter = "";

    /**
     * One social service per activity, obtained under the descriptor "com.umeng.share"; every
     * handler and platform setting below goes into its config.
     */
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService(
            "com.umeng.share");

    private SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        ButterKnife.bind(this);
        // The support action bar is hidden; the CustomActionBar in the layout shows the activity
        // title in its place.
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        groupService = new GroupServiceImpl();
        // A missing "group" extra leaves group null, and the first load in initList then throws
        // NullPointerException on group.gid.
        group = (Group) getIntent().getSerializableExtra("group");
        initList();
    }

    @OnClick({R.id.btn_share, R.id.tv_day, R.id.tv_week, R.id.tv_month})
    public void onClick(View v) {
        // Formats in the default locale and time zone, with month and day zero-padded to two
        // digits after the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        switch (v.getId()) {
            case R.id.btn_share:
                share();
                break;
            // The request goes out before the tab states change; in every branch only the tapped
            // tab ends up selected.
            case R.id.tv_day:
                loadDailyRank(sdf.format(new Date()));
                tvMonth.setSelected(false);
                tvWeek.setSelected(false);
                tvDay.setSelected(true);
                break;
            case R.id.tv_week:
                loadWeeklyRank();
                tvMonth.setSelected(false);
                tvDay.setSelected(false);
                tvWeek.setSelected(true);
                break;
            case R.id.tv_month:
                loadMonthlyRank();
                tvDay.setSelected(false);
                tvWeek.setSelected(false);
                tvMonth.setSelected(true);
                break;
        }
    }

    /**
     * Liste initialisieren
     */
    private void initList() {
        // Selecting the day tab and loading today's rank makes the screen open on the daily view,
        // matching the highlighted tab.
        adapter = new RankListAdapter(this, null);
        lv.setAdapter(adapter);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        tvDay.setSelected(true);
        loadDailyRank(today);
    }

    /**
     * Wochenrangliste abrufen
     */
    private void loadWeeklyRank() {
        // The weekly and monthly requests carry no date, unlike the daily one.
        groupService.getGroupRankWeekly(group.gid, UserSession.token, new WeekRankCallback(this));
    }

    /**
     * Monatsrangliste abrufen
     */
    private void loadMonthlyRank() {
        groupService.getGroupRankMonthly(group.gid, UserSession.token, new MonthRankCallback(this));
    }

    /**
     * Loading daily list
     *
     * @param date yyyy-MM-dd
     */
    private void loadDailyRank(String date) {
        groupService.getGroupRank(group.gid, date, UserSession.token, new DayRankCallback(this));
    }

    /**
     * Inhalt teilen
     */
    public void share() {
        // Content and image are set before the board opens, so they are in place when a platform
        // is picked.
        prepareShareContent();
        openShareBoard();
    }

    public void openShareBoard() {
        // Handlers are registered again on every share. setPlatforms then lists the eight targets
        // offered on the board.
        setupSsoHandlers();
        shareService.getConfig().setPlatforms(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.TENCENT,
                SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN);
        shareService.openShare(this, false);
    }

    private void prepareShareContent() {
        ShareHelper.prepare(this);
        shareService.setShareContent("明眸很好用，明眸官网http://www.eyecare.example");
        shareService.setShareMedia(new UMImage(this, R.mipmap.ic_launcher));
    }

    private void setupSsoHandlers() {
        // The Sina and Tencent Weibo handlers take no arguments, and Renren gets its app id, key
        // and secret in the constructor. The QQ and WeChat handlers are registered through
        // addToSocialSDK instead of setSsoHandler.
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(this,
                "YOUR_RENREN_APP_ID",
                "YOUR_RENREN_API_KEY",
                "YOUR_RENREN_SECRET_KEY"
        );
        shareService.getConfig().setSsoHandler(renrenSsoHandler);
        setupQqHandlers();
        setupWeixinHandlers();
    }

    private void setupWeixinHandlers() {
        // Two WeChat handlers use the same id and secret; setToCircle(true) makes the second one
        // serve WEIXIN_CIRCLE. Both link to website_official_app.
        UMWXHandler wxHandler = new UMWXHandler(this, AppConfig.wechatAppId, AppConfig.wechatSecret);
        wxHandler.setTargetUrl(getString(R.string.website_official_app));
        wxHandler.addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(this, AppConfig.wechatAppId, AppConfig.wechatSecret);
        wxCircleHandler.setTargetUrl(getString(R.string.website_official_app));
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void setupQqHandlers() {
        UMQQSsoHandler qqHandler = new UMQQSsoHandler(this, AppConfig.qqAppId, AppConfig.qqAppKey);
        qqHandler.setTargetUrl(getString(R.string.website_official_app));
        qqHandler.addToSocialSDK();
        // QQ and QZone use the same app id and key, and both link to the same page.
        QZoneSsoHandler qzoneHandler = new QZoneSsoHandler(this, AppConfig.qqAppId, AppConfig.qqAppKey);
        qzoneHandler.setTargetUrl(getString(R.string.website_official_app));
        qzoneHandler.addToSocialSDK();
    }

    /**
     * 授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logins started from the share board return here. The handler is looked up by
        // requestCode, so the result goes to the handler that started it, and a null lookup means
        // the result is not a share login and is ignored.
        UMSsoHandler ssoHandler = shareService
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode,
                    resultCode, data);
        }
    }
}
