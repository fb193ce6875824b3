/*
 * Declares callback-based lookups of archived history: eyesight, recipe and vision dates by token,
 * and eyesight and vision reports by report id plus tk, each answered inside a StatusA wrapper.
 */
package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.StatusA;

/**
 * Dates methods deliver Archiver lists. Report methods take a report id and deliver untyped nested
 * lists.
 */
public interface IArchiversService {

    void getEyesightHistoryDates(String token, final CallBackBlock<StatusA<List<Archiver>>> callBackBlock);


    void getEyesightHistoryReport(String reportId, String tk, final CallBackBlock<StatusA<List<List>>> callBackBlock);

    /**
     * Recipe history has dates only; no matching report method is declared.
     */
    void getRecipeHistoryDates(String token, final CallBackBlock<StatusA<List<Archiver>>> callBackBlock);


    void getVisionHistoryDates(String token, final CallBackBlock<StatusA<List<Archiver>>> callBackBlock);



    void getVisionHistoryReport(String reportId, String tk, final CallBackBlock<StatusA<List<List>>> callBackBlock);


}
