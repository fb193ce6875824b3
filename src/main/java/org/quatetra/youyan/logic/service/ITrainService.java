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


    void getSchedule(String count, String tk, final CallBackBlock<TrainPlan> callBackBlock);


    void getTrainingScanQRCode(String tk, final CallBackBlock<StatusA<String>> callBackBlock);


    void submitTrainRecord(String tk, TrainRecord trainRecord, final CallBackBlock<UploadResult> callBackBlock);

    /**
     * Batch form of submitTrainRecord. It is keyed by tk and answers with one list of results.
     */
    void submitTrainRecords(String tk, List<TrainRecord> trainRecords, final CallBackBlock<List<UploadResult>> callBackBlock);

    /**
     * lastSyncID is passed as a String.
     */
    void syncTrainRecords(String tk, String lastSyncID, final CallBackBlock<List<TrainRecord>> callBackBlock);
}
