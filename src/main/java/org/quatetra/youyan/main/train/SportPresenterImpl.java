/*
 * Presents the training screen's history and plans over a TrainRecordRepository. uploadHistory
 * sends unsynced local records and writes back server ids and scores. syncHistory then saves
 * server records locally, and fetchPlans(false) merges the server schedule with the local daily
 * records and hands the list to the view. The constructor takes the view and registers this
 * presenter with it; the repository is injected afterwards, so it is null during construction.
 * Upload and sync run on the io scheduler; plan results arrive on the main thread.
 */
package org.quatetra.youyan.main.train;

import com.activeandroid.ActiveAndroid;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.ScheduleObject;
import org.quatetra.youyan.bean.TrainPlan;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.UploadResult;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainRecordDaoImpl;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.util.CollectionUtils;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class SportPresenterImpl implements SportContract.SportPresenter {

    private SportContract.SportView view;
    @Inject
    TrainRecordRepository api;

    @Override
    public void start() {
        // Loads plans without opening the window; they reach the view through showPlans.
        fetchPlans(false);
    }

    @Inject
    public SportPresenterImpl(SportContract.SportView view) {
        this.view = view;
        // Registering here gives the view its presenter as soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void fetchPlans(final boolean showWindow) {
        // observeOn comes before map, so the mapping, including the local database read, runs on
        // the main thread.
        api.getService().getSchedule(14, UserSession.token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ApiResult<ScheduleObject<String[]>>, List<TrainPlan>>() {
                    @Override
                    public List<TrainPlan> call(ApiResult<ScheduleObject<String[]>> result) {
                        List<TrainPlan> results = new ArrayList<TrainPlan>();

                        // Each schedule entry is a string array: index 0 is parsed as the schedule
                        // time and index 1 is the date. A non-numeric index 0 throws and ends in
                        // onError. A non-success code leaves the server list empty, but local
                        // records are still added.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            List<String[]> strs = result.data.schedule;
                            String[] schedule;
                            for (int i = 0; i < strs.size(); i++) {
                                schedule = strs.get(i);
                                TrainPlan tp = new TrainPlan(0,
                                        Integer.valueOf(schedule[0]), schedule[1], 0);
                                results.add(tp);
                            }
                        }

                        // 增加本地训练记录
                        TrainRecordDaoImpl trd = new TrainRecordDaoImpl();
                        List<TrainRecord> trs = trd.getDailyTrainRecords(UserSession.userId);
                        TrainPlan tp_t;
                        TrainRecord tr;
                        // If the first local record falls on the same day as the first server
                        // plan, that plan's schedule time is copied into the record and the plan
                        // is dropped, so the day appears once.
                        if (trs.size() > 0 && results.size() > 0) {
                            tp_t = results.get(0);
                            tr = trs.get(0);
                            if (DateUtil.isSameDay(DateUtil.parseDate
                                    (tr.start_date, DateUtil.START_DATE_PATTERN), DateUtil
                                    .parseDate(tp_t.getDate(), DateUtil.DATE_PATTERN))) {
                                tr.schedule_time = (int) results.get(0).getSchedule_time();
                                results.remove(0);
                            }
                        }
                        String date;
                        // Each record is inserted at index 0, so records end up in reverse order
                        // ahead of the server plans. Example: plans d1, d2, d3 and records r0 (on
                        // d1), r1 give [r1, r0, d2, d3], with r0 carrying d1's schedule time. A
                        // start date that fails to parse falls back to today.
                        for (int i = 0; i < trs.size(); i++) {
                            tr = trs.get(i);
                            try {
                                date = DateUtil.formatDate(DateUtil.parseDate(tr.start_date, DateUtil.START_DATE_PATTERN),
                                        DateUtil.DATE_PATTERN);
                            } catch (Exception e) {
                                date = DateUtil.formatDate(new Date(), DateUtil.DATE_PATTERN);
                            }
                            // Local entries carry the record's training duration as the first
                            // argument, where server plans carry 0.
                            results.add(0, new TrainPlan(tr.training_duration, tr.schedule_time,
                                    date, 0));
                        }
                        return results;
                    }
                }).subscribe(new Subscriber<List<TrainPlan>>() {
            @Override
            public void onNext(List<TrainPlan> results) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取训练计划成功: " + results);
                CollectionUtils.logList(results);
                // With showWindow the view only opens the window; otherwise the list goes to
                // showPlans.
                if (showWindow) {
                    view.showPlanWindow();
                } else {
                    view.showPlans(results);
                }
            }

            @Override
            public void onCompleted() {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取训练计划结束!");
            }

            @Override
            public void onError(Throwable e) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取训练计划异常: " + ExceptionUtils
                        .getStackTraceString(e));
                // The user sees an error only for a window request; background fetches fail with
                // just the log entry.
                if (showWindow) {
                    view.showMessage(ResourceHelper.getString(R.string.get_fail));
                }
            }
        });
    }

    @Override
    public void uploadHistory() {
        // Unsynced records for the current user are read on the calling thread before any network
        // work.
        TrainRecordDaoImpl trd = new TrainRecordDaoImpl();
        List<TrainRecord> trs = trd.getUnsyncedTrainRecords(UserSession.userId);
        // With nothing unsynced, sync runs straight away. Otherwise sync runs after the upload,
        // also when the upload fails.
        if (CollectionUtils.isEmpty(trs)) {
            syncHistory();
        } else {
            // Both subscribeOn and observeOn use io, so the database writes in onNext stay off the
            // main thread.
            api.uploadTrainRecords(trs)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Subscriber<ApiResult<List<UploadResult>>>() {
                        @Override
                        public void onNext(ApiResult<List<UploadResult>> result) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传历史记录成功:" + (result.data == null ? "null" : result.data.size()));
                            List<UploadResult> uploadResults = result.data;
                            if (result.code == ApiResult.CODE_SUCCESS && uploadResults.size() > 0) {
                                TrainRecord tr;
                                // Each UploadResult maps a local row, by local_id, to its server
                                // id and score. All rows are saved in one transaction, so either
                                // every write-back lands or none does.
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (UploadResult uploadResult : uploadResults) {
                                        tr = TrainRecord.load(TrainRecord.class, uploadResult.local_id);
                                        tr.id = uploadResult.id;
                                        tr.score = uploadResult.score;
                                        tr.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }
                            syncHistory();
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传历史记录结束!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传历史记录异常: " + ExceptionUtils
                                    .getStackTraceString(e));
                            syncHistory();
                        }
                    });
        }

    }

    @Override
    public void syncHistory() {
        api.syncTrainRecords()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult<List<TrainRecord>>>() {
                    @Override
                    public void onNext(ApiResult<List<TrainRecord>> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步历史记录成功:" + (result.data == null ? "null" : result.data.size()));
                        List<TrainRecord> trainRecords = result.data;
                        // Server records are saved in one transaction. An empty list or a
                        // non-success code skips saving, but plans are still fetched.
                        if (result.code == ApiResult.CODE_SUCCESS && trainRecords.size() > 0) {
                            ActiveAndroid.beginTransaction();
                            try {
                                for (TrainRecord tr : trainRecords) {
                                    tr.save();
                                }
                                ActiveAndroid.setTransactionSuccessful();
                            } finally {
                                ActiveAndroid.endTransaction();
                            }
                        }
                        // Plans are refetched only after a sync response; a sync error ends the
                        // chain without refreshing plans.
                        fetchPlans(false);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步历史记录结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步历史记录异常: " + ExceptionUtils
                                .getStackTraceString(e));
                    }
                });
    }

}
