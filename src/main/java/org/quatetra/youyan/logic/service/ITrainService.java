package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.MaxCount;
import org.quatetra.youyan.model.StatusA;
import org.quatetra.youyan.model.TrainPlan;
import org.quatetra.youyan.model.TrainRecord;
import org.quatetra.youyan.model.UploadResult;

public interface ITrainService {

    /**
     * Takes no id, only the callback.
     */
    void getNextMaxCount(final CallBackBlock<MaxCount> callBackBlock);


    void getSchedule(String deviceId, String id, final CallBackBlock<TrainPlan> callBackBlock);


    void getTrainingScanQRCode(String bookId, final CallBackBlock<StatusA<String>> callBackBlock);


    void submitTrainRecord(String bookId, TrainRecord trainRecord, final CallBackBlock<UploadResult> callBackBlock);

    /**
     * Batch form of submitTrainRecord. It is keyed by userId and answers with one list of results.
     */
    void submitTrainRecords(String userId, List<TrainRecord> trainRecords, final CallBackBlock<List<UploadResult>> callBackBlock);

    /**
     * startTime is passed as a String.
     */
    void syncTrainRecords(String id, String startTime, final CallBackBlock<List<TrainRecord>> callBackBlock);
}
