/*
 * Declares news operations: listing categories and news by category, fetching one item by id,
 * stepping to the previous or next item by date and category, and uploading or deleting lists of
 * NewsResult.
 */
package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;

public interface INewsService {

    void deleteIDs(List<NewsResult> testIds, String tk, final CallBackBlock<Status> callBackBlock);

    void getNesListBycategoryID(String tk, int categoryId, int newsDate, final CallBackBlock<List<News>> callBackBlock);

    void getNewContent(String tk, int newsId, final CallBackBlock<News> callBackBlock);

    /**
     * Returns the News directly instead of through a callback, unlike getNewContent, which takes
     * the same parameters.
     */
    News getNewContnetBySync(String tk, int newsId);

    void getNewsCategories(String tk, final CallBackBlock<StatusA<List<NewsCategory>>> callBackBlock);


    /**
     * Also synchronous. Date and category are Strings here, while getNesListBycategoryID takes ints.
     */
    News getNextNewsContent(String tk, String newsDate, String newsCategory);

    /**
     * Mirror of getNextNewsContent, also returning its News directly.
     */
    News getPreNewsContent(String tk, String newsDate, String newsCategory);

    /**
     * Answers with a StatusA-wrapped list of NewsResult, while deleteIDs answers with a bare
     * Status.
     */
    void uploadIDs(List<NewsResult> testIds, String tk, final CallBackBlock<StatusA<List<NewsResult>>> callBackBlock);
}
