package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;

public interface INewsService {

    void deleteIDs(List<NewsResult> testIds, String userId, final CallBackBlock<Status> callBackBlock);

    void getNesListBycategoryID(String userId, int categoryId, int maxNewsId, final CallBackBlock<List<News>> callBackBlock);

    void getNewContent(String userId, int newsId, final CallBackBlock<News> callBackBlock);

    /**
     * Synchronous: returns the News directly instead of through a callback.
     */
    News getNewContnetBySync(String userId, int newsId);

    void getNewsCategories(String userId, final CallBackBlock<StatusA<List<NewsCategory>>> callBackBlock);


    /**
     * Also synchronous. Ids are Strings here, while the async methods take int ids.
     */
    News getNextNewsContent(String userId, String categoryId, String currentNewsId);

    News getPreNewsContent(String userId, String categoryId, String currentNewsId);

    void uploadIDs(List<NewsResult> testIds, String userId, final CallBackBlock<StatusA<List<NewsResult>>> callBackBlock);
}
