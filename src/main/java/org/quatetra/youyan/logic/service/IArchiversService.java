package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.StatusA;

/**
 * Dates methods deliver Archiver lists. Report methods take a day and deliver untyped nested
 * lists.
 */
public interface IArchiversService {

    void getEyesightHistoryDates(String userId, final CallBackBlock<StatusA<List<Archiver>>> callBackBlock);


    void getEyesightHistoryReport(String userId, String day, final CallBackBlock<StatusA<List<List>>> callBackBlock);

    void getRecipeHistoryDates(String userId, final CallBackBlock<StatusA<List<Archiver>>> callBackBlock);


    void getVisionHistoryDates(String userId, final CallBackBlock<StatusA<List<Archiver>>> callBackBlock);



    void getVisionHistoryReport(String userId, String day, final CallBackBlock<StatusA<List<List>>> callBackBlock);


}
