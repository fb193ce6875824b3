/*
 * Moves training data between the local database and the server. Sport records are read through
 * SportRecordDaoImpl when subscribed. Training records are serialized to JSON and uploaded with
 * the session token. For sync, the largest local record id for the current user is found and sent
 * to the server's sync call.
 */
package org.quatetra.youyan.di;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.SportRecord;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.UploadResult;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.SportRecordDaoImpl;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ClassExclusionStrategy;

import rx.Observable;
import rx.Subscriber;

public class TrainRecordRepository extends BaseRepository {

    @Inject
    public TrainRecordRepository(ApiService service) {
        this.service = service;
    }

    public Observable<List<SportRecord>> getSportRecords() {
        // The DAO read happens once per subscription, on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<List<SportRecord>>() {
            @Override
            public void call(Subscriber<? super List<SportRecord>> subscriber) {
                SportRecordDaoImpl sportRecordDao = new SportRecordDaoImpl();
                List<SportRecord> sportRecords = sportRecordDao.getSportRecords();
                subscriber.onNext(sportRecords);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ApiResult<List<UploadResult>>> uploadTrainRecords(List<TrainRecord> trainRecords) {
        // Serialization runs right away when this method is called, not on subscription, so a Gson
        // failure is thrown to the caller here.
        GsonBuilder gsonBuilder = new GsonBuilder();
        ClassExclusionStrategy classExclusionStrategy = new ClassExclusionStrategy(null,Model.class);
        // 过滤掉间接继承自Model的字段
        gsonBuilder.setExclusionStrategies(classExclusionStrategy).serializeNulls();
        Gson gson = gsonBuilder.create();
        String jsonString = gson.toJson(trainRecords);
        return service.uploadRecords(jsonString, UserSession.token);
    }

    /**
     * 同步训练记录
     * 首先从本地数据库获取最近的一条记录ID,然后根据这个ID去服务端获取记录
     * @return 训练记录
     */
    public Observable<ApiResult<List<TrainRecord>>> syncTrainRecords() {
        long lastTimestamp = 0;
        // The query runs eagerly. The userId is compared as a string, and rows whose ID column is
        // 0 are skipped.
        List<TrainRecord> trainRecords = new Select().from(TrainRecord.class).where("userID=?", UserSession.userId + "").and("ID!=0").execute();
        if (trainRecords != null && trainRecords.size() > 0) {
            lastTimestamp = trainRecords.get(0).id;
            // Finds the largest id. For ids 3, 9, 5 it starts at 3, rises to 9 at i 0, keeps 9 at
            // i 1, and skips the last index, so the result is 9.
            for (int i = 0; i < trainRecords.size(); i++) {
                if (i < trainRecords.size() - 1) {
                    if (trainRecords.get(i + 1).id > lastTimestamp) {
                        lastTimestamp = trainRecords.get(i + 1).id;
                    }
                }
            }
        }
        // With no matching rows the value stays 0 and is sent as the string "0".
        return service.syncRecords(lastTimestamp + "", UserSession.token);
    }
}
