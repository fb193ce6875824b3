/*
 * Shows the current user's training history as a per-day chart with per-eye summaries. On
 * creation, if the network is reachable, it submits locally saved records whose ID is 0 and then
 * requests remote records above the highest nonzero ID stored locally; otherwise it warns and
 * draws the chart straight from the local database. showChart rebuilds the daily list with
 * loadDailyRecords, hands it to a new chart and schedules a scroll task, while showSummary fills
 * the nine text views for one day's row.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.NetworkUtils2;
import org.quatetra.youyan.logic.service.ITrainService;
import org.quatetra.youyan.logic.service.impl.TrainServiceImpl;
import org.quatetra.youyan.model.SportRecord;
import org.quatetra.youyan.model.TrainRecord;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyChart;

/**
 * 查询用户训练记录，并进行展示
 */
public class SportRecordHistoryActivity extends AppCompatActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind and null until then; they must not be
     * private because the binder assigns them directly.
     */
    @Bind(R.id.title_layout) public HeadLayout title_layout;
    @Bind(R.id.txt_lefteye_lastperoid) public TextView txt_lefteye_lastperoid;
    @Bind(R.id.txt_lefteye_count) public TextView txt_lefteye_count;
    @Bind(R.id.txt_lefteye_score) public TextView txt_lefteye_score;
    @Bind(R.id.txt_righteye_lastperoid) public TextView txt_righteye_lastperoid;
    @Bind(R.id.txt_righteye_count) public TextView txt_righteye_count;
    @Bind(R.id.txt_righteye_score) public TextView txt_righteye_score;
    @Bind(R.id.txt_doubleeye_lastperoid) public TextView txt_doubleeye_lastperoid;
    @Bind(R.id.txt_doubleeye_count) public TextView txt_doubleeye_count;
    @Bind(R.id.txt_doubleeye_score) public TextView txt_doubleeye_score;
    @Bind(R.id.ll_Chart) public LinearLayout ll_Chart;

    /**
     * Rebuilt on each showChart call, and the previous chart view is removed from ll_Chart before
     * the new one is added.
     */
    public MyChart<SportRecord> chart;
    /**
     * After gap filling this holds one row per calendar day from the first recorded day through
     * today; loadDailyRecords replaces the list instead of clearing it, and the chart built
     * afterwards gets the new instance.
     */
    private ArrayList<SportRecord> records = new ArrayList<SportRecord>();

    private ITrainService trainService;

    /**
     * Umeng share controller; onActivityResult asks it for an SSO handler so an authorization
     * started from this screen can complete.
     */
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record_history);
        getSupportActionBar().hide();

        ActivityTracker.addActivity(this);

        // Must run after setContentView, since the views are looked up in the content layout, and
        // before title_layout is used below.
        ButterKnife.bind(this);
        // set the title
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        trainService = new TrainServiceImpl();
        //联网时才进行同步
        if(NetworkUtils2.isNetworkAvailable(GlobalParam.context)){
            // Both requests are started back to back; in this branch the chart is drawn here only
            // when uploadLocalRecords finds nothing to send.
            uploadLocalRecords();
            syncRemoteRecords();
        }else{
            AppUtils.showToast("未联网，请先联网然后进行同步", this);
            showChart();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate so the tracker does not keep a destroyed activity.
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 上传本地保存的记录
     */
    private void uploadLocalRecords() {
        long curUserId = AppUtils.getUserId(this);
        // Selects this user's rows whose ID column is 0, the exact complement of what
        // syncRemoteRecords reads.
        List<TrainRecord> trainRecords = new Select().from(TrainRecord.class)
                .where("userID=?", String.valueOf(curUserId)).and("ID=0").execute();
        if (trainRecords != null && trainRecords.size() > 0) {
            for (TrainRecord trainRecord : trainRecords) {
                // Both calls run on every selected record before the empty-details filter below
                // inspects app_reveral_training_details.
                trainRecord.resetLocalID();
                trainRecord.initDetails();
            }
            //筛选，如果训练详情为空，则不提交数据
            for (int i = 0; i < trainRecords.size(); i++) {
                if (trainRecords.get(i).app_reveral_training_details == null || trainRecords.get(i).app_reveral_training_details.size() == 0) {
                    trainRecords.remove(i);
                    // Stepping i back after remove keeps the element that shifted into slot i from
                    // being skipped; for example, detail sizes of 0, 0 and 3 leave only the third
                    // record.
                    i--;
                }
            }
        }
        if (trainRecords.size() > 0) {
            // Only records with at least one detail are sent, and RecordSubmitCallback receives
            // this activity.
            trainService.submitTrainRecords(AppConstants.token, trainRecords, new RecordSubmitCallback(this));
        } else {
            // With nothing to upload, the chart is drawn from local data right away.
            showChart();
        }
    }

    /**
     * 通过网络同步在线保存的训练记录：先找到本地的maxID，再传给服务端
     */
    private void syncRemoteRecords() {
        long curUserId = AppUtils.getUserId(this);
        // Rows with a nonzero ID; the largest of these is what gets sent to the server.
        List<TrainRecord> trainRecords = new Select().from(TrainRecord.class)
                .where("userID=?", String.valueOf(curUserId)).and("ID!=0").execute();
        //获取本地的最大Id
        long serverId = 0;
        if (trainRecords != null && trainRecords.size() != 0) {
            serverId = trainRecords.get(0).id;
            // Keeps a running maximum by comparing each next element with it; IDs 5, 12, 9 give 5,
            // then 12, and 12 is kept. With no such rows serverId stays 0.
            for (int i = 0; i < trainRecords.size(); i++) {
                if (i < trainRecords.size() - 1 && trainRecords.get(i + 1).id > serverId) {
                    serverId = trainRecords.get(i + 1).id;
                }
            }
        }
        // The ID is sent as a decimal string.
        trainService.syncTrainRecords(AppConstants.token, serverId + "", new RecordSyncCallback(this));
    }

    /**
     * 加载每日汇总数据
     */
    public void loadDailyRecords() {
        records = new ArrayList<SportRecord>();
        //查询当前用户的日汇总数据
        long managerId = AppUtils.getUserId(this);
        String countSql = "select date(CreateDate) as EDay,sum(case when EyeType=0 then 1 else 0 end) as leftcount,sum(case when EyeType=1 then 1 else 0 end) as rightcount,sum(case when EyeType=2 then 1 else 0 end) as doublecount,"
                + "sum(case when EyeType=0 then TrainingDuration else 0 end) as leftDuration,"
                + "sum(case when EyeType=1 then TrainingDuration else 0 end) as rightDuration,"
                + "sum(case when EyeType=2 then TrainingDuration else 0 end) as doubleDuration,"
                + "count(*) as allcount from TrainRecord where userID=" + managerId + " group by EDay";
        // One row per day for this user: counts and summed TrainingDuration per EyeType 0, 1 and
        // 2, plus the lowest Score per type, where rows of any other type count as 100. A day with
        // only a type-0 score of 80 and a type-2 score of 70 gives leftScore 80, rightScore 100
        // and doubleScore 70, so 100 also appears when a type has no training that day. Rows with
        // a null CreateDate are left out.
        String comboSql="select date(CreateDate) as EDay,sum(case when EyeType=0 then 1 else 0 end) as leftcount,sum(case when EyeType=1 then 1 else 0 end) as rightcount,sum(case when EyeType=2 then 1 else 0 end) as doublecount,"
                + "sum(case when EyeType=0 then TrainingDuration else 0 end) as leftDuration,"
                + "sum(case when EyeType=1 then TrainingDuration else 0 end) as rightDuration,"
                + "sum(case when EyeType=2 then TrainingDuration else 0 end) as doubleDuration,"
                + "min(case when EyeType=0 then Score else 100 end) as leftScore,"
                + "min(case when EyeType=1 then Score else 100 end) as rightScore,"
                + "min(case when EyeType=2 then Score else 100 end) as doubleScore,"
                + "count(*) as allcount from TrainRecord where userID=" + managerId + " and CreateDate is not null" + " group by EDay";
        try {
            //记录的是每天各种类型的数量
            Cursor cursor = Cache.openDatabase().rawQuery(comboSql, null);
            while (cursor.moveToNext()) {
                SportRecord entity = new SportRecord();
                entity.showDate = cursor.getString(cursor.getColumnIndex("EDay"));//日期
                entity.leftcount = cursor.getInt(cursor.getColumnIndex("leftcount"));
                entity.rightcount = cursor.getInt(cursor.getColumnIndex("rightcount"));
                entity.doublecount = cursor.getInt(cursor.getColumnIndex("doublecount"));
                entity.leftDuration = cursor.getInt(cursor.getColumnIndex("leftDuration"));
                entity.rightDuration = cursor.getInt(cursor.getColumnIndex("rightDuration"));
                entity.doubleDuration = cursor.getInt(cursor.getColumnIndex("doubleDuration"));
                entity.allcount = cursor.getInt(cursor.getColumnIndex("allcount"));
                entity.leftScore=cursor.getInt(cursor.getColumnIndex("leftScore"));
                entity.rightScore=cursor.getInt(cursor.getColumnIndex("rightScore"));
                entity.doubleScore=cursor.getInt(cursor.getColumnIndex("doubleScore"));

                records.add(entity);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缺省的补上（有数据的几天的间隙天数）
        if (records.size() > 0) {//至少一天的数据,从最小的一天到今天

            // calendar starts at the first row's day and advances one day per pass, feeding
            // minDate; the fill treats that first row as the earliest day.
            Calendar calendar = Calendar.getInstance();
            if (records.get(0).showDate == null)
                return;
            Date minDate = AppUtils.parseDate(records.get(0).showDate, "yyyy-MM-dd");
            calendar.setTime(minDate);
            String minDateStr = AppUtils.formatDate(minDate, "yyyy-MM-dd");
            Calendar todayZeroClock = Calendar.getInstance();
            // The bound is midnight of tomorrow, reached by adding a day and reparsing the
            // date-only string, so the loop covers today inclusive.
            todayZeroClock.add(Calendar.DAY_OF_MONTH, 1);

            String todayStr = AppUtils.formatDate(todayZeroClock.getTime(), "yyyy-MM-dd");
            Date todayDate = AppUtils.parseDate(todayStr, "yyyy-MM-dd");

            while (minDate.getTime() < todayDate.getTime()) {
                boolean isExist = false;
                // not found and no later day: append at the end
                int index = records.size();
                // loop check if its exist
                for (int i = 0; i < records.size(); i++) {
                    // The scan stops at the first row whose day is on or after minDate: equal
                    // means the day exists, later means the missing day goes just before that row,
                    // which keeps the list in day order.
                    Date dateEntity = AppUtils.parseDate(records.get(i).showDate, "yyyy-MM-dd");
                    if (minDate.getTime() > dateEntity.getTime()) {
                        continue;
                    } else if (minDate.getTime() == dateEntity.getTime()) {
                        index = i;
                        isExist = true;
                        break;
                    } else {// minDate.getTime() < dateEntity
                        index = i;
                        isExist = false;
                        break;
                    }
                }
                if (!isExist) {// 如果不存在，则插入
                    SportRecord dateChartEntity = new SportRecord();
                    dateChartEntity.showDate = AppUtils.formatDate(minDate, "yyyy-MM-dd");
                    dateChartEntity.leftcount = 0;
                    dateChartEntity.rightcount = 0;
                    dateChartEntity.doublecount = 0;
                    dateChartEntity.leftDuration = 0;
                    dateChartEntity.rightDuration = 0;
                    dateChartEntity.doubleDuration = 0;
                    dateChartEntity.allcount = 0;
                    // With rows for days D and D+3 and today being D+4, D+1 and D+2 are inserted
                    // before D+3 and D+4 is appended at the end. Score fields are not set on these
                    // filler rows.
                    records.add(index, dateChartEntity);
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                minDate = calendar.getTime();
            }// end of while

        }// end of (数据个数大于0）
    }

    /**
     * 显示绘图数据
     */
    public void showChart() {
        // Reloads from the database on every call, so each chart reflects what is stored at that
        // moment.
        loadDailyRecords();
        chart = new SportRecordChart(this, this);
        chart.setList(records);
        chart.setListener(new ChartListener(this));
        chart.refreshChart();
        // Removing the old children first keeps a single chart in the container across repeated
        // calls.
        ll_Chart.removeAllViews();

        ll_Chart.addView(chart);

        // The Handler uses the calling thread's looper; the scroll task runs 30 ms later, after
        // this method has returned and the chart is in the view tree.
        Handler threadhandle = new Handler();
        Runnable threadfun = new ChartScrollTask(this);
        threadhandle.postDelayed(threadfun, 30);
    }

    public void showSummary(SportRecord recordDayEntity) {
        // Durations go through AppUtils.formatDuration and scores get a percent sign, so a type
        // with no training on a queried day shows 100%.
        this.txt_lefteye_lastperoid.setText(AppUtils.formatDuration(recordDayEntity.leftDuration, 1, 1));
        this.txt_lefteye_count.setText(String.valueOf(recordDayEntity.leftcount));
        this.txt_lefteye_score.setText(String.valueOf(recordDayEntity.leftScore) + "%");

        this.txt_righteye_lastperoid.setText(AppUtils.formatDuration(recordDayEntity.rightDuration, 1, 1));
        this.txt_righteye_count.setText(String.valueOf(recordDayEntity.rightcount));
        this.txt_righteye_score.setText(String.valueOf(recordDayEntity.rightScore) + "%");

        this.txt_doubleeye_lastperoid.setText(AppUtils.formatDuration(recordDayEntity.doubleDuration, 1, 1));
        this.txt_doubleeye_count.setText(String.valueOf(recordDayEntity.doublecount));
        this.txt_doubleeye_score.setText(String.valueOf(recordDayEntity.doubleScore) + "%");
    }

    /**
     * 根据requestCode获取对应的SsoHandler
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the SSO handler registered for this request code; results with no handler get
        // no further handling.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }



}// end of class
