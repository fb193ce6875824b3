/*
 * Loads train records for the history screen, first pushing local changes to the server when a
 * network is available. start() picks the path: online it runs upload, then sync, then load;
 * offline it only loads. The success and error paths of each step both lead on to the next, ending
 * in loadRecords, which delivers the local SportRecord list to the view on the main thread. Upload
 * and sync write the server's results into the local database inside ActiveAndroid transactions on
 * an IO thread.
 */
package org.quatetra.youyan.features.history.train;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.activeandroid.ActiveAndroid;

import rx.Subscriber;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.bean.SportRecord;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.UploadResult;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainRecordDaoImpl;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.CollectionUtils;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NetworkUtils;

public class TrainHistoryPresenter implements TrainHistoryContract.Presenter {
    @Inject
    TrainRecordRepository repository;
    /**
     * Set once in the constructor, which also registers this presenter with the view. repository
     * is filled in later by members injection, so it is still null while the constructor runs.
     */
    TrainHistoryContract.View2 view;

    @Inject
    public TrainHistoryPresenter(TrainHistoryContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The view must be a support Fragment, or the cast throws a ClassCastException.
        // getContext() is only non-null while the fragment is attached.
        Context context = Fragment.class.cast(view).getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            uploadRecords();
        } else {
            loadRecords();
        }
    }

    @Override
    public void loadRecords() {
        // Reads the repository's SportRecord list on an IO thread and observes it on the main
        // thread, so showRecords can update views.
        repository.getSportRecords()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<List<SportRecord>>() {
                    @Override
                    public void onNext(List<SportRecord> records) {
                        onRecordsLoaded(records);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取本地训练记录完成!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取本地训练记录异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void onRecordsLoaded(List<SportRecord> records) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取本地训练记录成功:" + records.size());
                        view.showRecords(records);
                    }
                });
    }

    /**
     * 上传本地新的历史记录到服务器
     */
    @Override
    public void uploadRecords() {
        // This query runs synchronously on the calling thread, before any scheduler is involved,
        // and is keyed by UserSession.userId.
        List<TrainRecord> unsynced = new TrainRecordDaoImpl()
                .getUnsyncedTrainRecords(UserSession.userId);
        // With nothing to upload, the server step is skipped and syncing starts at once.
        if (CollectionUtils.isEmpty(unsynced)) {
            //同步历史记录
            syncRecords();
        } else {
            // Both subscription and observation happen on IO, so the database writes in onUploaded
            // stay off the main thread.
            repository.uploadTrainRecords(unsynced)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Subscriber<ApiResult<List<UploadResult>>>() {
                        @Override
                        public void onNext(ApiResult<List<UploadResult>> result) {
                            onUploaded(result);
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传历史记录结束!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An upload error still goes on to syncing, which then shows local
                            // records.
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传历史记录异常: " + ExceptionUtils.getStackTraceString(e));
                            syncRecords();
                        }

                        public void onUploaded(ApiResult<List<UploadResult>> result) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传历史记录成功:" + (result.data == null ? "null" : result.data.size()));
                            List<UploadResult> results = result.data;
                            // Local rows are updated only when the server reports CODE_SUCCESS
                            // with at least one result; otherwise the chain goes on to syncing
                            // with nothing changed.
                            if (result.code == ApiResult.CODE_SUCCESS && results.size() > 0) {
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (UploadResult uploadResult : results) {
                                        // Each result's local_id selects the local TrainRecord,
                                        // which is then given the server's id and score and saved.
                                        TrainRecord trainRecord = TrainRecord.load(TrainRecord.class, uploadResult.local_id);
                                        trainRecord.id = uploadResult.id;
                                        trainRecord.score = uploadResult.score;
                                        trainRecord.save();
                                    }
                                    // Marking the transaction successful before endTransaction
                                    // commits all the saves together. An exception skips this
                                    // line, and endTransaction in the finally block then rolls all
                                    // of them back.
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }
                            //同步历史记录
                            syncRecords();
                        }
                    });
        }
    }

    /**
     * 同步服务器的历史记录
     */
    @Override
    public void syncRecords() {
        repository.syncTrainRecords()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<ApiResult<List<TrainRecord>>>() {
                    @Override
                    public void onNext(ApiResult<List<TrainRecord>> result) {
                        onSynced(result);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步历史记录结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A sync error still reloads local records.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步历史记录异常: " + ExceptionUtils.getStackTraceString(e));
                        loadRecords();
                    }

                    public void onSynced(ApiResult<List<TrainRecord>> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步历史记录成功:" + (result.data == null ? "null" : result.data.size()));
                        List<TrainRecord> results = result.data;
                        // Server records are saved only on CODE_SUCCESS with a non-empty list; in
                        // either case loadRecords follows and shows what is stored locally.
                        if (result.code == ApiResult.CODE_SUCCESS && results.size() > 0) {
                            ActiveAndroid.beginTransaction();
                            try {
                                for (TrainRecord trainRecord : results) {
                                    // All saves share one transaction, so they are committed
                                    // together or rolled back together if any save throws.
                                    trainRecord.save();
                                }
                                ActiveAndroid.setTransactionSuccessful();
                            } finally {
                                ActiveAndroid.endTransaction();
                            }
                        }
                        //加载本地训练记录
                        loadRecords();
                    }
                });
    }
}
